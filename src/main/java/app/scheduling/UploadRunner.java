package app.scheduling;

import app.store.MetricsStore;

/** Uploads stored events; the counters of its uploads are kept in its metrics store. */
public final class UploadRunner {
    public final MetricsStore metricsStore;

    public UploadRunner(MetricsStore metricsStore) {
        this.metricsStore = metricsStore;
    }
}
