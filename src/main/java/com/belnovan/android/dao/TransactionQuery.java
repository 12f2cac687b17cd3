/*
 * Builds loaders over the transaction content URI: one for a text search and one for value sums
 * over a recent date window. The transactionColumns projection fixes a column order that matches
 * the positions TransactionCursorAdapter reads.
 */
package com.belnovan.android.dao;

import android.content.ContentResolver;
import android.content.Context;

import com.belnovan.android.activity.TransactionContract;

import java.util.Calendar;

public class TransactionQuery {


    private final static String[] transactionColumns = {
            TransactionContract.idColumn,
            "value",
            "date",
            "cost",
            "desc",
            "account__id",
            "lote__id",
            "is_transf",
            "favorite",
            "confirm",
            TransactionContract.nameColumn

    };
    /**
     * Sums value and adds a day label built from the millisecond date: the date is divided by 1000
     * to get seconds, then formatted as year-month-day in UTC, since no localtime modifier is
     * given.
     */
    private final static String[] sumColumns = {
            " SUM (value) AS _sum",
            "strftime('%Y-%m-%d', date / 1000, 'unixepoch') AS _group"

    };
    private final ContentResolver resolver;

    public TransactionQuery(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public android.support.v4.content.CursorLoader searchTransactions(Context ctx, String desc) {

        String selection = "desc LIKE ?" + " OR " + TransactionContract.nameColumn + " LIKE ?";
        // Matches desc anywhere in either column. Any % or _ in desc acts as a LIKE wildcard, and
        // a null desc becomes the text null.
        String[] selectionArgs = new String[]{"%" + desc + "%", "%" + desc + "%"};
        String sortOrder = null;


        return new android.support.v4.content.CursorLoader(
                ctx,
                TransactionContract.contentUri,
                transactionColumns,
                selection,
                selectionArgs,
                sortOrder
        );




    }

    public android.support.v4.content.Loader getDailySums(Context ctx, int daysRange){

        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.DATE, (daysRange*(-1)));
        // With HOUR at 0 and AM_PM set to AM below, this gives midnight at the start of the day
        // daysRange days ago; for example, daysRange 7 on a Friday starts at midnight of the
        // previous Friday.
        minCalendar.set(Calendar.HOUR, minCalendar.getActualMinimum(Calendar.HOUR));
        minCalendar.set(Calendar.MINUTE, minCalendar.getActualMinimum(Calendar.MINUTE));
        minCalendar.set(Calendar.SECOND, minCalendar.getActualMinimum(Calendar.SECOND));
        minCalendar.set(Calendar.MILLISECOND, minCalendar.getActualMinimum(Calendar.MILLISECOND));
        minCalendar.set(Calendar.AM_PM, Calendar.AM);


        Calendar maxCalendar = Calendar.getInstance();
        // HOUR 11 with PM, plus the minute, second and millisecond maxima, gives 23:59:59.999
        // today, so both bounds of the selection are inclusive.
        maxCalendar.set(Calendar.HOUR, maxCalendar.getActualMaximum(Calendar.HOUR));
        maxCalendar.set(Calendar.MINUTE, maxCalendar.getActualMaximum(Calendar.MINUTE));
        maxCalendar.set(Calendar.SECOND, maxCalendar.getActualMaximum(Calendar.SECOND));
        maxCalendar.set(Calendar.MILLISECOND, maxCalendar.getActualMaximum(Calendar.MILLISECOND));
        maxCalendar.set(Calendar.AM_PM, Calendar.PM);


        String selection = "date >= " + minCalendar.getTimeInMillis() + " AND "
                + "date <= " + maxCalendar.getTimeInMillis();

        // Rows are ordered by the day label.
        return new android.support.v4.content.CursorLoader(
                ctx,
                TransactionContract.contentUri,
                sumColumns,
                selection,
                null,
                "_group"
        );
    }
}
