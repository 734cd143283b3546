// Stand-in for the crash-reporting kit manager: keeps the kits of the first start; later starts
// change nothing.
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class KitManager {
    public static List<Kit> kits;

    public static synchronized void start(Context context, Kit... started) {
        if (kits == null) {
            kits = Arrays.asList(started);
        }
    }
}
