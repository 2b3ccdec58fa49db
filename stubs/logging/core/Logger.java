// Small replacement for the app's logging facade, which no registry serves: one Logger over
// android.util.Log for every log call of the app.
package logging.core;

import android.util.Log;

public final class Logger {
    private static final String TAG = "PhotoEditor";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
