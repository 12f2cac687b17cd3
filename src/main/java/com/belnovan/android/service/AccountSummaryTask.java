/*
 * Computes one summary per account returned by getAccounts(true) on a background thread and hands
 * the resulting JSON array to the callback on the main thread. queryAccountSummaries opens the
 * account database and lends it to the settings, invoice and transaction DAOs, fixes a time range,
 * then calls buildAccountSummary for each cursor row. Card accounts report their open invoice
 * total. Other accounts report either a projected total or a balance over the range, depending on
 * a setting.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.CardInvoiceManager;
import com.belnovan.android.dao.DatePeriod;
import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSummaryTask extends AsyncTask<String, Void, JSONArray> {
    private final AccountSummaryCallback callback;
    private final Context context;

    public AccountSummaryTask(Context context, AccountSummaryCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        return queryAccountSummaries(params);
    }

    @Override
    protected void onPostExecute(JSONArray jsonArray) {
        deliverResult(jsonArray);
    }

    /**
     * Any exception while reading accounts is printed and the array built so far is returned, so
     * the callback may see fewer accounts than exist. The database is closed in either case.
     */
    protected JSONArray queryAccountSummaries(String... params) {
        AccountAdapter accDb = new AccountAdapter(context);

        if (accDb.getDatabase() == null || !accDb.getDatabase().isOpen())
            accDb.open();

        SettingsDao settingsDao = new SettingsDao(context);
        settingsDao.setDatabase(accDb.getDatabase());

        CardInvoiceManager invoiceManager = new CardInvoiceManager(context);
        invoiceManager.setDatabase(accDb.getDatabase());

        TransactionDbAdapter db = new TransactionDbAdapter(context);
        // All four helpers share accDb's database, so one open and one close serve all of them.
        db.setDatabase(accDb.getDatabase());


        java.util.Calendar cal_start = java.util.Calendar.getInstance();
        cal_start.set(java.util.Calendar.HOUR, cal_start.getActualMinimum(java.util.Calendar.HOUR));
        cal_start.set(java.util.Calendar.MINUTE, cal_start.getActualMinimum(java.util.Calendar.MINUTE));
        cal_start.set(java.util.Calendar.SECOND, cal_start.getActualMinimum(java.util.Calendar.SECOND));
        cal_start.set(java.util.Calendar.AM_PM, Calendar.AM);

        // cal_end ends up at 23:59:59 today, because HOUR takes its maximum of 11 and AM_PM is PM;
        // milliseconds keep their current value.
        java.util.Calendar cal_end = java.util.Calendar.getInstance();
        cal_end.set(java.util.Calendar.HOUR, cal_end.getActualMaximum(java.util.Calendar.HOUR));
        cal_end.set(java.util.Calendar.MINUTE, cal_end.getActualMaximum(java.util.Calendar.MINUTE));
        cal_end.set(java.util.Calendar.SECOND, cal_end.getActualMaximum(java.util.Calendar.SECOND));
        cal_end.set(java.util.Calendar.AM_PM, Calendar.PM);

        //evitar passar valores 0 no filtro
        cal_start.setTimeInMillis(1);

        // With the end-of-month setting, the end moves to the month's last day at the same time.
        // For example, on day 12 of a 30-day month it becomes day 30 at 23:59:59.
        if (settingsDao.getAccumulatedFilter() == DatePeriod.END_OF_MONTH.ordinal())
            cal_end.set(Calendar.DAY_OF_MONTH, cal_end.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Since the start is 1 ms after the epoch, the range takes in every entry dated up to
        // endTime.
        long startTime = cal_start.getTimeInMillis();
        long endTime = cal_end.getTimeInMillis();

        JSONArray jsonArray = new JSONArray();

        try {
            Cursor data = accDb.getAccounts(true);

            if (data.moveToFirst()) {
                jsonArray.put(buildAccountSummary(db, invoiceManager, accDb, settingsDao, startTime,
                        endTime, data));

                while (data.moveToNext()) {
                    jsonArray.put(buildAccountSummary(db, invoiceManager, accDb, settingsDao,
                            startTime, endTime, data));
                }
            }

            data.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        accDb.close();
        return jsonArray;
    }

    /**
     * Reads name, color and is_card from the cursor's current row. The caller positions the
     * cursor, and this method never moves it.
     */
    protected JSONObject buildAccountSummary(TransactionDbAdapter db, CardInvoiceManager invoiceManager,
                                             AccountAdapter accDb, SettingsDao settingsDao, long startTime,
                                             long endTime, Cursor data) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", data.getString(data.getColumnIndex("name")));
        jsonObject.put("color", data.getInt(data.getColumnIndex("color")));
        jsonObject.put("is_card", data.getInt(data.getColumnIndex("is_card")));
        jsonObject.put("value", 0.0);

        long _id = data.getLong(data.getColumnIndex("_id"));

        if (jsonObject.getInt("is_card") == 1) {
            // The open invoice is the one due after today, as LoadBillTask finds it.
            Calendar vencimento = invoiceManager.getDueDate(_id, Calendar.getInstance().getTimeInMillis());
            double totalFatura = db.getFaturaTotal(invoiceManager.getInvoiceId(_id, vencimento));
            jsonObject.put("value", totalFatura);
        } else {
            ArrayList<Long> list = new ArrayList<Long>();
            list.add(_id);

            // A non-card account is passed as a one-element id list, and the setting chooses
            // between getTotalList and getBalanceList over the same range.
            if (settingsDao.isCalendarTotalProjected())
                jsonObject.put("value", db.getTotalList(list, startTime, endTime));
            else
                jsonObject.put("value", db.getBalanceList(list, startTime, endTime));
        }
        return jsonObject;
    }

    protected void deliverResult(JSONArray resultData) {
        callback.onResult(resultData);
    }
}
