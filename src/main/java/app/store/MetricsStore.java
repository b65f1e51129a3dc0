package app.store;

import java.util.Map;

/** Counters of the uploads, by name. */
public interface MetricsStore {
    void resetMetrics();

    Map<String, Long> loadMetrics();
}
