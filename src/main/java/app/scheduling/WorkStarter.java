package app.scheduling;

import app.route.DeliveryTarget;
import app.store.EventStorage;

/** Starts upload work: schedules each delivery target that has events waiting (TaggedDelegate kind 13). */
public final class WorkStarter {
    public final EventStorage eventStorage;
    public final Scheduler scheduler;

    public WorkStarter(EventStorage eventStorage, Scheduler scheduler) {
        this.eventStorage = eventStorage;
        this.scheduler = scheduler;
    }

    /** Schedules an upload to a target; attempt counts from 1. */
    public interface Scheduler {
        void schedule(DeliveryTarget target, int attempt);
    }
}
