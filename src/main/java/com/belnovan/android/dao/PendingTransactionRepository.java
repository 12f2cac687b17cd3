/*
 * Stores and reads pending transactions through a ContentResolver at the contract's content URI.
 * insert turns a PendingTransaction into ContentValues, parses the new row id from the returned
 * URI and writes it back into the object. getAll queries the same fixed column list and maps each
 * row with the injected mapper. createLoader gives that URI and column list to a CursorLoader so
 * rows can load in the background.
 */
package com.belnovan.android.dao;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.belnovan.android.activity.PendingTransactionContract;
import com.belnovan.android.model.PendingTransaction;

import java.util.ArrayList;
import java.util.List;

public class PendingTransactionRepository {

    private final ContentResolver resolver;
    private final PendingTransactionMapper mapper;

    /**
     * This projection is shared by getAll and createLoader. It must keep every column the mapper
     * requires, or fromCursor throws for each row.
     */
    private static final String[] columns = {
            "_id",
            "value",
            "date",
            "location",
            "description",
    };

    public PendingTransactionRepository(ContentResolver resolver,
                                        PendingTransactionMapper mapper) {
        this.resolver = resolver;
        this.mapper = mapper;
    }

    public long insert(PendingTransaction pendingTransaction) {
        final Uri uri = resolver.insert(PendingTransactionContract.contentUri,
                toContentValues(pendingTransaction));
        // parseId takes the trailing numeric path segment of the returned URI as the row id.
        // Setting it on the argument lets the caller's instance carry its new id.
        final long id = ContentUris.parseId(uri);
        pendingTransaction.setId(id);
        return id;
    }

    public List getAll() {
        List result = new ArrayList<PendingTransaction>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    PendingTransactionContract.contentUri,
                    columns, null, null, null);
            // A null cursor or an empty result gives an empty list. Otherwise every row is mapped
            // in the order the provider returns them.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(mapper.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when fromCursor throws partway through
            // the rows.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public CursorLoader createLoader(Context context) {
        return new CursorLoader(
                context,
                PendingTransactionContract.contentUri,
                columns,
                null, null, null);
    }

    private ContentValues toContentValues(PendingTransaction pendingTransaction) {
        // No _id is put, so the provider assigns the id that insert later parses from the URI.
        ContentValues values = new ContentValues();
        values.put("value", pendingTransaction.getAmount().doubleValue());
        // location mirrors fromCursor.
        values.put("location", pendingTransaction.getLocation());
        values.put("date", pendingTransaction.getDate());
        values.put("description", pendingTransaction.getDescription());
        return values;
    }
}
