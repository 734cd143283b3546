// Stand-in for the Facebook SDK initialiser: there is nothing to set up here.
package unnamed;

import android.content.Context;

public final class SdkInitializer {
    public static void initialize(Context context) {
    }
}
