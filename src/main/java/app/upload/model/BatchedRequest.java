package app.upload.model;

import java.util.List;
import java.util.Map;

/** The events one upload sends, each a map of named values. */
public final class BatchedRequest {
    public final List<Map<String, Object>> events;

    public BatchedRequest(List<Map<String, Object>> events) {
        this.events = events;
    }
}
