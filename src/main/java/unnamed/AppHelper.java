/*
 * Static methods only, with no instance state. Every preference call opens the same private file,
 * so a value saved on one screen can be read on any other. Saves use apply(), which updates memory
 * at once and writes to disk in the background. Scaling multiplies a reference length by this
 * screen's pixel size, divides by the reference size and truncates toward zero.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's one helper: preferences in one shared file, sizes scaled from the 2560 x 1440
 * landscape reference screen the layouts are measured in, margins, network state and logging.
 */
public class AppHelper {

    private static final String PREFERENCES = "rummybit";
    private static final float REFERENCE_WIDTH = 2560.0F;
    private static final float REFERENCE_HEIGHT = 1440.0F;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A length of the reference width, in pixels of this screen. */
    public static int scaleWidth(Context context, float value) {
        // For example, 100 on a 1280-pixel-wide screen gives 100 × 1280 / 2560 = 50; 3 gives 1.5,
        // which is cut to 1.
        return (int) (value * screenWidth(context) / REFERENCE_WIDTH);
    }

    /** A length of the reference height, in pixels of this screen. */
    public static int scaleHeight(Context context, float value) {
        // For example, 130 on a 720-pixel-tall screen gives 130 × 720 / 1440 = 65.
        return (int) (value * screenHeight(context) / REFERENCE_HEIGHT);
    }

    /** The arguments come in the order left, right, top, bottom. */
    public static void setMargins(View view, int left, int right, int top, int bottom) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
        // The layout params must be MarginLayoutParams, or the cast throws; requestLayout then
        // lays the view out again with the new margins.
        view.requestLayout();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0 here and as false in getBoolean, whereas getString returns the
        // caller's default.
        return preferences(context).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void logError(Throwable error) {
        Log.e("AppHelper", error.toString(), error);
    }
}
