package app.sync;

/** Runs work under the store's lock; GuardedWork is such a piece of work. */
public final class SyncGuard {
    public interface GuardedWork<T> {
        T execute();
    }
}
