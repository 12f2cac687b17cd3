/*
 * Turns the row a Cursor currently points at into a PendingTransaction. fromCursor needs non-null
 * _id, value, description and date columns and throws IllegalArgumentException when any is absent
 * or null. It then builds the object from value, description and date, sets its id, and copies
 * location only if that column exists and is non-null. The cursor is never moved.
 */
package com.belnovan.android.dao;

import android.database.Cursor;

import com.belnovan.android.model.PendingTransaction;

import java.math.BigDecimal;

public class PendingTransactionMapper {

    public PendingTransaction fromCursor(Cursor cursor) {
        if (isMissingColumn(cursor, "_id")
                || isMissingColumn(cursor, "value")
                || isMissingColumn(cursor, "description")
                || isMissingColumn(cursor, "date")) {
            throw new IllegalArgumentException(
                    String.format("Pending transaction must have valid %s, %s and %s",
                            "_id", "value", "description"));
        }
        final PendingTransaction pendingTransaction = new PendingTransaction(
                new BigDecimal(cursor.getDouble(cursor.getColumnIndex("value"))),
                cursor.getString(cursor.getColumnIndex("description")),
                cursor.getLong(cursor.getColumnIndex("date")));
        pendingTransaction.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        // location is optional and is set only when present and non-null.
        if (!isMissingColumn(cursor, "location")) {
            pendingTransaction.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        }
        return pendingTransaction;
    }

    /**
     * A column counts as missing when the cursor lacks it (index -1) or holds SQL NULL in the
     * current row. The short-circuit keeps isNull from being called with -1.
     */
    private boolean isMissingColumn(Cursor cursor, String columnName) {
        return cursor.getColumnIndex(columnName) == -1
                || cursor.isNull(cursor.getColumnIndex(columnName));
    }
}
