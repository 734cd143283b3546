// Stand-in for the mobile-ads setting manager factory.
package unnamed;

import android.content.Context;

public class SettingManagerFactory {
    public SettingManagerFactory(AdClient client, Context context) {
    }

    MobileAdsSettingManager create() {
        return new MobileAdsSettingManager();
    }
}
