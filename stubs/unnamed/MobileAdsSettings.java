// Stand-in for the mobile-ads settings singleton (set up once in BaseActivity under lock).
package unnamed;

public class MobileAdsSettings {
    public static final Object lock = new Object();
    private static final MobileAdsSettings INSTANCE = new MobileAdsSettings();

    public MobileAdsSettingManager manager;

    public static MobileAdsSettings getInstance() {
        return INSTANCE;
    }
}
