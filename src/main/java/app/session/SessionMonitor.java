package app.session;

/** Watches the app's sessions; its Callback is what it is handed to report to. */
public final class SessionMonitor {
    public interface Callback {
    }
}
