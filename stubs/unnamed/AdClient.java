// Stand-in for the mobile-ads client: call(...) returns the setting manager the factory makes.
package unnamed;

import android.content.Context;

public class AdClient {
    public static MobileAdsSettingManager call(Context context, boolean remote, SettingManagerFactory factory) {
        return factory.create();
    }
}
