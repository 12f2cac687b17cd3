/*
 * Counts the rows that GroupDao.getAll returns, on a background thread, and passes the number to
 * the callback on the main thread. countRecords opens the DAO's database when it isn't already
 * open and closes it afterwards.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belnovan.android.dao.GroupDao;

public class RecordCountTask extends AsyncTask<String, Void, Integer> {
    private final RecordCountCallback callback;
    private final Context context;

    public RecordCountTask(Context context, RecordCountCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return countRecords(params);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        deliverResult(integer);
    }

    protected Integer countRecords(String... params) {
        GroupDao groupDao = new GroupDao(context);

        if (groupDao.getDatabase() == null || !groupDao.getDatabase().isOpen())
            groupDao.open();

        // The count stays 0 if the query throws, so a failure reads the same as an empty table.
        int count = 0;
        try {
            Cursor cursor = groupDao.getAll();
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        groupDao.close();

        return count;
    }

    protected void deliverResult(Integer count) {
        callback.onCountResult(count);
    }
}
