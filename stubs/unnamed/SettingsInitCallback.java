// Stand-in for the mobile-ads settings initialisation callback.
package unnamed;

import android.content.Context;

public class SettingsInitCallback {
    public SettingsInitCallback(MobileAdsSettings settings, Context context) {
    }
}
