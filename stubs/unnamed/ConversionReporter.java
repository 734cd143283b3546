// Stand-in for the conversion-tracking ping: keeps each report (id, label, value) in memory.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConversionReporter {
    public static final List<String[]> reports = new ArrayList<>();

    public static void report(Context context, String id, String label, String value) {
        reports.add(new String[]{id, label, value});
    }
}
