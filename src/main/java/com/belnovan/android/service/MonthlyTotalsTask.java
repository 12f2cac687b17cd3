/*
 * Reads per-month totals on a background thread and gives them to the callback on the main thread.
 * loadMonthlyTotals opens the transaction database and passes params[0] to queryMonthlyTotals. It
 * turns each returned row into a JSON object, then closes the database, and deliverResult forwards
 * the array.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.DateFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthlyTotalsTask extends AsyncTask<Long, Void, JSONArray> {
    private final MonthlyTotalsCallback monthlyTotalsCallback;
    private final Context context;


    public MonthlyTotalsTask(Context context, MonthlyTotalsCallback callback) {
        super();
        this.context = context;
        this.monthlyTotalsCallback = callback;
    }

    @Override
    protected JSONArray doInBackground(Long... params) {
        return loadMonthlyTotals(params);
    }

    @Override
    protected void onPostExecute(JSONArray totals) {
        deliverResult(totals);
    }

    protected JSONArray loadMonthlyTotals(Long... params) {
        TransactionDbAdapter dbAdapter = new TransactionDbAdapter(context);

        if (dbAdapter.getDatabase() == null || !dbAdapter.getDatabase().isOpen())
            dbAdapter.open();

        JSONArray jsonArray = new JSONArray();

        try {
            Cursor cursor = dbAdapter.queryMonthlyTotals(params[0]);

            if (cursor != null && cursor.moveToFirst()) {
                // Each object holds the row's total, its date formatted with the pattern "MMMM
                // yyyy" (full month name and four-digit year), and the same date as raw millis.
                JSONObject totalsObject = new JSONObject();
                totalsObject.put("total", cursor.getDouble(cursor.getColumnIndex("total")));
                totalsObject.put("date", DateFormatter.formatMillis(
                        cursor.getLong(cursor.getColumnIndex("date")), "MMMM yyyy"));
                totalsObject.put("millis", cursor.getLong(cursor.getColumnIndex("date")));
                jsonArray.put(totalsObject);

                // The first row is read after moveToFirst, and this loop adds the rest in cursor
                // order.
                while (cursor.moveToNext()) {
                    totalsObject = new JSONObject();
                    totalsObject.put("total", cursor.getDouble(cursor.getColumnIndex("total")));
                    totalsObject.put("date", DateFormatter.formatMillis(
                            cursor.getLong(cursor.getColumnIndex("date")), "MMMM yyyy"));
                    totalsObject.put("millis", cursor.getLong(cursor.getColumnIndex("date")));
                    jsonArray.put(totalsObject);
                }
            }

            cursor.close();
        } catch (Exception e) {
            // getMessage() can be null, which Log.e rejects, so it is logged through valueOf.
            Log.e("Budget TOTAL", String.valueOf(e.getMessage()));
        }

        // Reached after success or after a logged exception, so the database is closed either way
        // and a partial or empty array may be returned.
        dbAdapter.close();
        return jsonArray;
    }

    protected void deliverResult(JSONArray totals) {
        monthlyTotalsCallback.onResult(totals);
    }
}
