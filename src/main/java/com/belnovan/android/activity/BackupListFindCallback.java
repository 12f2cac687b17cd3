/*
 * Receives the backup query result for BackupListActivity. It either shows an error toast or loads
 * the found objects into the adapter and redraws it. Both done overloads do the same work: one
 * takes a typed list with a ParseException, the other a raw Object that is cast to List.
 */
package com.belnovan.android.activity;

import android.widget.Toast;

import com.belnovan.android.adapter.BackupAdapter;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class BackupListFindCallback implements FindCallback {
    final BackupListActivity activity;
    final BackupAdapter adapter;

    BackupListFindCallback(BackupListActivity activity, BackupAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void done(List objects, ParseException e) {
        // The loading view is hidden before the branch, so it goes away on success and on failure
        // alike.
        activity.loading.hide();
        if (e != null) {
            Toast.makeText(activity, activity.getString(R.string.error_get_backup), Toast.LENGTH_SHORT).show();
        } else {
            // The adapter needs notifyDataSetChanged after setItems before the new rows are drawn.
            adapter.setItems(objects);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void done(Object result, Throwable t) {
        activity.loading.hide();
        if (t != null) {
            Toast.makeText(activity, activity.getString(R.string.error_get_backup), Toast.LENGTH_SHORT).show();
        } else {
            adapter.setItems((List) result);
            adapter.notifyDataSetChanged();
        }
    }
}
