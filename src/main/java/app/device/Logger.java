package app.device;

import android.util.Log;

/**
 * Logs through android.util.Log only while enabled, which SdkInitializer sets from AdConfig.
 */
public class Logger {

    public static boolean enabled = false;

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
