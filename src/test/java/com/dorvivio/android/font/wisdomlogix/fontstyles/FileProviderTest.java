/*
 * Queries the app's FileProvider through the ContentResolver for a file in the cache dir and
 * checks the columns of the row it returns; forgetPaths, also called by FontsDetailsTest, empties
 * androidx's static root cache by reflection before any Uri is resolved.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** The app's FileProvider answers queries with an extra, empty "_data" column. */
@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    /** androidx's FileProvider keeps each authority's roots in a static map; each test has its own data dir. */
    public static void forgetPaths() throws Exception {
        // getDeclaredField throws NoSuchFieldException if androidx has no field of this name,
        // which fails every test that calls this.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void queryAddsDataColumn() throws Exception {
        forgetPaths();
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "card.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[2048]);
        out.close();
        // FileProvider here is this package's class, not androidx's one named in full above.
        Uri uri = FileProvider.getUriForFile(context, "com.dorvivio.android.font.wisdomlogix.fontstyles.provider", file);

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        assertTrue(cursor.moveToFirst());
        assertEquals("card.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
        // The 2048 zero bytes written above must come back as the size.
        assertEquals("2048", cursor.getString(cursor.getColumnIndexOrThrow("_size")));
        // The column exists, else getColumnIndexOrThrow would throw, but its value is null.
        assertTrue(cursor.isNull(cursor.getColumnIndexOrThrow("_data")));
        cursor.close();
    }
}
