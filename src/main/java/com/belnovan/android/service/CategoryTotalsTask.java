/*
 * Totals transactions by group for the calendar month containing a given time, working on a
 * background thread, and returns them to the callback on the main thread as TransactionSummary
 * objects. loadCategoryTotals turns params[0] into the first and last instants of that month.
 * queryCategoryTotals then asks GroupDao for the top income or expense groups in that range.
 * deliverResult passes the list along with the includeIncome flag fixed at construction.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.model.TransactionSummary;

import java.util.ArrayList;
import java.util.Calendar;

public class CategoryTotalsTask extends AsyncTask<Long, Void, ArrayList> {
    private final CategoryTotalsCallback categoryTotalsCallback;
    private final Context context;
    private final boolean includeIncome;

    public CategoryTotalsTask(Context context, CategoryTotalsCallback callback, boolean includeIncome) {
        super();
        this.context = context;
        this.categoryTotalsCallback = callback;
        this.includeIncome = includeIncome;
    }

    @Override
    protected ArrayList doInBackground(Long... params) {
        return loadCategoryTotals(params);
    }

    @Override
    protected void onPostExecute(ArrayList totals) {
        deliverResult(totals);
    }

    /**
     * Only params[0] is read, as a time in milliseconds.
     */
    protected ArrayList loadCategoryTotals(Long... params) {
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTimeInMillis(params[0]);
        start.set(java.util.Calendar.HOUR, start.getMinimum(java.util.Calendar.HOUR));

        // HOUR_OF_DAY is set after HOUR, so it decides the hour, which is 0 for the start.
        start.set(java.util.Calendar.HOUR_OF_DAY, start.getMinimum(java.util.Calendar.HOUR_OF_DAY));
        start.set(java.util.Calendar.MINUTE, start.getMinimum(java.util.Calendar.MINUTE));
        start.set(java.util.Calendar.SECOND, start.getMinimum(java.util.Calendar.SECOND));
        start.set(java.util.Calendar.MILLISECOND, start.getMinimum(java.util.Calendar.MILLISECOND));
        // The day is set last, within the month the calendar is already in. A time on day 17 of a
        // 31-day month gives a start of day 1 at 00:00:00.000.
        start.set(java.util.Calendar.DAY_OF_MONTH, start
                .getActualMinimum(java.util.Calendar.DAY_OF_MONTH));

        java.util.Calendar end = java.util.Calendar.getInstance();
        end.setTimeInMillis(params[0]);
        end.set(java.util.Calendar.HOUR, end.getActualMaximum(java.util.Calendar.HOUR));

        end.set(java.util.Calendar.HOUR_OF_DAY, end.getActualMaximum(java.util.Calendar.HOUR_OF_DAY));
        end.set(java.util.Calendar.MINUTE, end.getActualMaximum(java.util.Calendar.MINUTE));
        end.set(java.util.Calendar.SECOND, end.getActualMaximum(java.util.Calendar.SECOND));
        end.set(java.util.Calendar.MILLISECOND, end.getActualMaximum(java.util.Calendar.MILLISECOND));
        // For that same time the end becomes day 31 at 23:59:59.999, because HOUR_OF_DAY's maximum
        // of 23 overrides the earlier HOUR of 11.
        end.set(java.util.Calendar.DAY_OF_MONTH, end.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));

        return queryCategoryTotals(includeIncome, start, end);
    }

    protected void deliverResult(ArrayList totals) {
        categoryTotalsCallback.onResult(totals, includeIncome);
    }

    private ArrayList queryCategoryTotals(boolean includeIncome, java.util.Calendar start,
                                   java.util.Calendar end) {
        ArrayList<TransactionSummary> summaries = new ArrayList<TransactionSummary>();
        GroupDao groupDao = new GroupDao(context);
        groupDao.open();

        try {
            Cursor cursor = null;

            // The last argument to getTopGroups is 1 for income and 0 otherwise.
            if (includeIncome) {
                cursor = groupDao.getTopGroups(start.getTimeInMillis(), end.getTimeInMillis(),
                        1);
            } else {
                cursor = groupDao.getTopGroups(start.getTimeInMillis(), end.getTimeInMillis(),
                        0);
            }

            if (cursor != null) {
                if (cursor.isFirst()) {
                    TransactionSummary summary = new TransactionSummary();
                    summary.label = cursor.getString(cursor.getColumnIndex("name"));
                    summary.income = cursor.getDouble(cursor.getColumnIndex("total"));
                    summary.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    summaries.add(summary);
                }
                // Each row becomes a TransactionSummary holding the group's name, its _id and its
                // total. The total goes in the income field for both income and expense queries.
                while (cursor.moveToNext()) {
                    TransactionSummary summary = new TransactionSummary();
                    summary.label = cursor.getString(cursor.getColumnIndex("name"));
                    summary.income = cursor.getDouble(cursor.getColumnIndex("total"));
                    summary.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    summaries.add(summary);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The DAO is closed whether or not the query threw. On an exception, the summaries
            // gathered so far are still returned.
            groupDao.close();
        }
        return summaries;
    }
}
