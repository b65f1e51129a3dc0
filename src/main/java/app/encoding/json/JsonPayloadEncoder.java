/*
 * Turns an upload body into JSON by wrapping the caller's Writer in an Android JsonWriter and
 * handing the body to one recursive writer that walks it by type. Nested maps and lists recurse
 * the same way, and the single flush comes only after the whole walk succeeds.
 */
package app.encoding.json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import app.encoding.EncoderFailureException;
import app.encoding.PayloadEncoder;
import app.upload.model.BatchedRequest;

/**
 * Writes a batch as JSON: {"events":[...]}, each event an object of its named values. Strings,
 * numbers, booleans, null, maps and lists are written; any other value fails with
 * EncoderFailureException. The writer is flushed at the end.
 */
public final class JsonPayloadEncoder implements PayloadEncoder {
    @Override
    public void encode(Object body, Writer writer) throws IOException {
        JsonWriter json = new JsonWriter(writer);
        write(json, body);
        json.flush();
    }

    /**
     * Null is tested first, so getClass is never reached for it. BatchedRequest is tested before
     * Map and Collection, so a batch always becomes an object with a single "events" key.
     */
    private static void write(JsonWriter json, Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof BatchedRequest) {
            json.beginObject().name("events");
            write(json, ((BatchedRequest) value).events);
            json.endObject();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys become names through String.valueOf, so an Integer key 5 is written as "5"
                // and a null key as "null".
                json.name(String.valueOf(entry.getKey()));
                write(json, entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                write(json, item);
            }
            json.endArray();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else {
            // The message names the class, e.g. a Date value gives "No JSON encoding for
            // java.util.Date"; encode then never reaches its flush.
            throw new EncoderFailureException("No JSON encoding for " + value.getClass().getName());
        }
    }
}
