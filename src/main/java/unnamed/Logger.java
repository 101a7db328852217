/*
 * WorkManager's log helper (androidx.work.Logger; work-runtime is not on the class path): the
 * "WM-" tag prefix, with the tag cut to 20 characters so the whole fits Android's 23, and the error
 * log, which goes to logcat.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static String tagWithPrefix(String tag) {
        return "WM-" + (tag.length() >= 20 ? tag.substring(0, 20) : tag);
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
