package app.store;

import app.route.DeliveryTarget;

/** Stored events waiting for upload. */
public interface EventStorage {
    /** Deletes the events too old to send, with their metadata; returns how many events went. */
    int cleanUp();

    /** The delivery targets that have events waiting. */
    Iterable<DeliveryTarget> loadActiveTargets();
}
