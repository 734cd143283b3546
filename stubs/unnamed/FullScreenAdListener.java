// Stand-in for the mobile-ads interstitial listener.
package unnamed;

public abstract class FullScreenAdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
