package app.crash.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread crash reports are handled on. */
public final class CrashThreads {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
