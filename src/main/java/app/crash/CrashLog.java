package app.crash;

import android.util.Log;

/** The crash reporter's logger: debug and warning lines under one tag. */
public final class CrashLog {
    public static final CrashLog DEFAULT = new CrashLog("FirebaseCrashlytics");

    public final String tag;

    public CrashLog(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
