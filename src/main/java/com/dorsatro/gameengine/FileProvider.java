/*
 * Serves files through the androidx file provider but widens every query result with a _data
 * column when the result lacks one. query lets the base provider build its cursor, gets the
 * widened header from columnNamesWithData, copies each row into an in-memory cursor and closes the
 * original.
 */
package com.dorsatro.gameengine;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Arrays;

// Extended FileProvider that adds a _data column for compatibility purpose.
public class FileProvider extends androidx.core.content.FileProvider{
    /**
     * Returns the array unchanged when _data is already present, so the column is never added
     * twice; otherwise, for example, {_display_name, _size} becomes {_display_name, _size, _data}.
     */
    private String[] columnNamesWithData(String[] columnNames) {
        for (String name : columnNames)
            if ("_data".equals(name))
                return columnNames;

        String[] extended = Arrays.copyOf(columnNames, columnNames.length + 1);
        extended[columnNames.length] = "_data";

        return extended;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
        String[] columnNames = c.getColumnNames();
        String[] extendedColumnNames = columnNamesWithData(columnNames);

        MatrixCursor extendedCursor = new MatrixCursor(extendedColumnNames, c.getCount());
        // Rewinds before the loop so every row is copied, whatever position the base cursor was
        // left at.
        c.moveToPosition(-1);
        while (c.moveToNext()) {
            MatrixCursor.RowBuilder row = extendedCursor.newRow();
            // Only the original columns are filled, so the added _data column stays null in each
            // row; values are read with getString, so numeric columns such as a size arrive as
            // text.
            for (int i = 0; i < columnNames.length; i++)
                row.add(c.getString(i));
        }
        c.close();

        return extendedCursor;
    }
}
