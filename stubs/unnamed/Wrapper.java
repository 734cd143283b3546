// Stand-in for the mobile-ads callback wrapper handed to registerAppId.
package unnamed;

public class Wrapper {
    public final SettingsInitCallback callback;

    private Wrapper(SettingsInitCallback callback) {
        this.callback = callback;
    }

    public static Wrapper wrap(SettingsInitCallback callback) {
        return new Wrapper(callback);
    }
}
