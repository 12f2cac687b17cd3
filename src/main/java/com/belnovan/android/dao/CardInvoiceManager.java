/*
 * Finds or creates card invoices through the content provider at FaturaContract.contentUri, and
 * works out which invoice due date a card purchase falls into. getDueDate reads the card's closing
 * and due days through an AccountAdapter that shares this object's database, so setDatabase must
 * be called first. getInvoiceId looks for an invoice of the card whose due date lies in a given
 * calendar month, using the window from queryInvoices, and inserts one when none is found.
 */
package com.belnovan.android.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.belnovan.android.activity.FaturaContract;
import com.belnovan.android.activity.FinancasPessoaisProvider;

import java.util.Calendar;

public class CardInvoiceManager {

    private final Context context;
    /**
     * Null until setDatabase; getDueDate hands it to the AccountAdapter it creates.
     */
    private SQLiteDatabase database;

    public CardInvoiceManager(Context context){
        this.context = context;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * month is zero-based, as Calendar uses. Builds an inclusive window over the whole month in
     * local time; for month 1 of 2024 it runs from 1 Feb 00:00:00.000 to 29 Feb 23:59:59.999.
     */
    public Cursor queryInvoices(final Integer month, final Integer year, final Long rowId) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, cal.getMinimum(Calendar.DATE));
        cal.set(Calendar.HOUR, cal.getMinimum(Calendar.HOUR));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
        // HOUR is the 12-hour field, so AM fixes the start at midnight.
        cal.set(Calendar.AM_PM, Calendar.AM);
        long start = cal.getTimeInMillis();

        cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        // The month's own last day, set from day 1 so a shorter month does not roll into the next.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR, cal.getMaximum(Calendar.HOUR));
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));
        // PM turns the maximum 12-hour value of 11 into 23.
        cal.set(Calendar.AM_PM, Calendar.PM);
        long end = cal.getTimeInMillis();

        final String[] projection = FinancasPessoaisProvider.faturaProjection;
        final Uri uri = FaturaContract.contentUri;

        final String selection = "dt_vencimento" + " >= ?" +
                " AND " + "dt_vencimento" + " <= ?" +
                " AND " + "id_card" + " = ?";
        // The bounds and card id are passed as arguments, in the same order as the placeholders.
        final String[] selectionArgs = {
                String.valueOf(start),
                String.valueOf(end),
                rowId.toString()
        };
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
    }

    public long getInvoiceId (long account_id, Calendar date) {
        long invoice_id;
        // Any invoice of this card due in the same month and year as date is reused; for example,
        // a date of 10 Mar finds any March invoice. Otherwise a new invoice is created with date
        // as its due date, so date is expected to be a result of getDueDate.
        Cursor cursor = queryInvoices(date.get(Calendar.MONTH), date.get(Calendar.YEAR), account_id);
        if (cursor != null && cursor.moveToFirst()) {
            // When several invoices match, the first row returned is used.
            invoice_id = cursor.getLong(cursor.getColumnIndex("_id"));
        } else {
            ContentValues initialValues = new ContentValues();
            initialValues.put("dt_vencimento", date.getTimeInMillis());
            initialValues.put("id_card", account_id);
            Uri rowUri = context.getContentResolver().insert(FaturaContract.contentUri, initialValues);
            // The new row id is parsed from the last path segment of the URI that insert returned.
            invoice_id = ContentUris.parseId(rowUri);
        }
        cursor.close();
        return invoice_id;
    }

    // Due date of the card invoice that a transaction on the given date falls into.
    public Calendar getDueDate(long account_id, long transaction_date) {
        // Reuses this object's database instead of letting the adapter open its own.
        AccountAdapter accounts_database = new AccountAdapter(context);
        accounts_database.setDatabase(database);
        Cursor cursor = accounts_database.getAccount(account_id);
        // Both values are days of the month stored on the card row.
        int date_close = cursor.getInt(cursor.getColumnIndex("dt_fat"));
        int date_expire = cursor.getInt(cursor.getColumnIndex("dt_fat_venc"));

        Calendar due_date = (Calendar)Calendar.getInstance().clone();
        due_date.setTimeInMillis(transaction_date);
        // The closing check reads the purchase's own day, before a month added for a due day
        // earlier than the closing day can clamp it (the 31st would become the 28th).
        if (due_date.get(Calendar.DAY_OF_MONTH) > date_close) {
            due_date.add(Calendar.MONTH, 1);
        }
        // With closing day 25 and due day 5, a purchase on 26 Jan moves to Feb because it is past
        // the closing day, then to Mar because the due day comes before the closing day, giving 5
        // Mar. A purchase on 20 Jan gives 5 Feb.
        if (date_expire < date_close)
            due_date.add(Calendar.MONTH, 1);

        // Calendar is lenient by default, so a due day beyond the month's length rolls into the
        // following month. The time fields are then cleared to local midnight.
        due_date.set(Calendar.DAY_OF_MONTH, date_expire);
        due_date.set(Calendar.MILLISECOND, 0);
        due_date.set(Calendar.SECOND, 0);
        due_date.set(Calendar.MINUTE, 0);
        due_date.set(Calendar.HOUR_OF_DAY, 0);
        cursor.close();
        return due_date;
    }

}
