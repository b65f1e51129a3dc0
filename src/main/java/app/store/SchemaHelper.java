/*
 * Creates the event store's four tables the first time the database file is opened; SqlEventStore
 * reads and deletes through this helper.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the event store's database and creates its tables. */
public final class SchemaHelper extends SQLiteOpenHelper {
    public SchemaHelper(Context context) {
        super(context, "events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE targets (_id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
        // target_id and event_id are plain integers with no foreign keys, so deleting events
        // leaves their metadata rows behind unless those are deleted first, as cleanUp does.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, target_id INTEGER NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE metrics (name TEXT PRIMARY KEY, count INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
