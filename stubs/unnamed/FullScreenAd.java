// Stand-in for the mobile-ads interstitial: an ad never loads here, so status is never loaded
// nor loading and the listener is never called.
package unnamed;

import android.content.Context;

public class FullScreenAd {
    public static class Status {
        public boolean isLoaded() {
            return false;
        }

        public boolean isLoading() {
            return false;
        }
    }

    public final Status status = new Status();

    public FullScreenAd(Context context) {
    }

    public void setPlacementId(String placementId) {
    }

    public void setListener(FullScreenAdListener listener) {
    }

    public void loadAd(AdRequestSpec request) {
    }

    public void show() {
    }
}
