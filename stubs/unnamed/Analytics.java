// Stand-in for the analytics kit: a singleton whose tracker keeps the logged events in memory.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    public static class Tracker {
        public final List<Object> events = new ArrayList<>();

        public void logEvent(Object event) {
            events.add(event);
        }
    }

    private static final Analytics INSTANCE = new Analytics();

    public boolean disabled;
    public Tracker tracker = new Tracker();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static void logDisabledWarning(String method) {
        Log.w("Analytics", method + " called while analytics is disabled");
    }
}
