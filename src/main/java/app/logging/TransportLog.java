package app.logging;

import android.util.Log;

/** The upload transport's log: lines formatted with String.format under the given tag. */
public final class TransportLog {
    public static void info(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
