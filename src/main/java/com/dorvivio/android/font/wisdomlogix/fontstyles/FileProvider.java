/*
 * Wraps the library FileProvider so its query results carry a _data column, copying every row of
 * the parent's cursor into a new MatrixCursor and appending that column when it is absent.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Arrays;

public class FileProvider extends androidx.core.content.FileProvider {
    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = super.query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder);
        // The cast assumes the parent returns a MatrixCursor; any other cursor type would throw
        // ClassCastException.
        MatrixCursor matrixCursor = (MatrixCursor) cursor;
        final String[] columnNames = matrixCursor.getColumnNames();
        int length = columnNames.length;
        // Adds a "_data" column when it is missing; its values stay empty.
        String[] newColumnNames = null;
        // If _data is already present, the original column list is reused and nothing is appended.
        for (int i = 0; i < length; i++) {
            if ("_data".equals(columnNames[i])) {
                newColumnNames = columnNames;
                break;
            }
        }
        if (newColumnNames == null) {
            // Example: columns _display_name and _size become _display_name, _size, _data.
            newColumnNames = Arrays.copyOf(columnNames, columnNames.length + 1);
            newColumnNames[columnNames.length] = "_data";
        }
        // Initial capacity is the parent's row count, so the copy fits without growing.
        final MatrixCursor newMatrixCursor =
                new MatrixCursor(newColumnNames, matrixCursor.getCount());
        // Rewinds to before the first row so moveToNext visits every row from the start.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            final MatrixCursor.RowBuilder row = newMatrixCursor.newRow();
            // Only the original columns are copied, each read as a string, so a numeric _size
            // arrives in its text form.
            for (int i = 0; i < columnNames.length; i++) {
                row.add(matrixCursor.getString(i));
            }
        }
        // The parent cursor is closed here because only the copy goes back to the caller.
        cursor.close();
        return newMatrixCursor;
    }
}
