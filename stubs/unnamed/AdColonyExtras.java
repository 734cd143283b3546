// Stand-in for the AdColony mediation extras: two flags, handed on as a Bundle.
package unnamed;

import android.os.Bundle;

public class AdColonyExtras {
    public static boolean testMode;
    public static boolean logging;

    public static Bundle getSettings() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("testMode", testMode);
        bundle.putBoolean("logging", logging);
        return bundle;
    }
}
