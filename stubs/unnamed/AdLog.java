// Stand-in for the mobile-ads logger.
package unnamed;

import android.util.Log;

public class AdLog {
    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
