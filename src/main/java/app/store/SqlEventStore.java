package app.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.route.DeliveryTarget;

/** The SQLite store of events waiting for upload, their delivery targets and the upload counters. */
public final class SqlEventStore implements EventStorage, MetricsStore {
    /** Events older than this (7 days) are dropped by cleanUp. */
    public static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public final SchemaHelper schema;

    public SqlEventStore(SchemaHelper schema) {
        this.schema = schema;
    }

    @Override
    public int cleanUp() {
        String[] cutoff = {String.valueOf(System.currentTimeMillis() - MAX_AGE_MS)};
        SQLiteDatabase db = schema.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("event_metadata", "event_id IN (SELECT _id FROM events WHERE timestamp_ms < ?)", cutoff);
            int deleted = db.delete("events", "timestamp_ms < ?", cutoff);
            db.setTransactionSuccessful();
            return deleted;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Iterable<DeliveryTarget> loadActiveTargets() {
        List<DeliveryTarget> targets = new ArrayList<>();
        Cursor c = schema.getReadableDatabase().rawQuery("SELECT DISTINCT t.name FROM targets t JOIN events e ON e.target_id = t._id", null);
        try {
            while (c.moveToNext()) {
                targets.add(new DeliveryTarget(c.getString(0)));
            }
        } finally {
            c.close();
        }
        return targets;
    }

    @Override
    public void resetMetrics() {
        schema.getWritableDatabase().delete("metrics", null, null);
    }

    @Override
    public Map<String, Long> loadMetrics() {
        Map<String, Long> metrics = new HashMap<>();
        Cursor c = schema.getReadableDatabase().rawQuery("SELECT name, count FROM metrics", null);
        try {
            while (c.moveToNext()) {
                metrics.put(c.getString(0), c.getLong(1));
            }
        } finally {
            c.close();
        }
        return metrics;
    }

    /** Work that produces a value from the store. */
    public interface Producer<T> {
        T execute();
    }

    /** Work that turns one value (such as a cursor) into another. */
    public interface Function<T, U> {
        U apply(T input);
    }

    /** One name and value attached to a stored event (a row of event_metadata). */
    public static final class Metadata {
        public final String name;
        public final String value;

        public Metadata(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
