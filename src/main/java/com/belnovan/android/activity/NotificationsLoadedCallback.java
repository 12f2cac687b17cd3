/*
 * Fills NotificationActivity's list once a JSON array of notifications has loaded. The rows go to
 * the adapter, the list redraws and loading ends. A non-empty list then checks the overdue click
 * counter in AppPreferences.
 */
package com.belnovan.android.activity;

import org.json.JSONArray;

import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.JsonArrayListener;

class NotificationsLoadedCallback implements JsonArrayListener{

    final NotificationActivity activity;

    NotificationsLoadedCallback(NotificationActivity activity){
        this.activity = activity;
    }

    @Override
    public void onJsonArray(JSONArray jsonArray) {
        // The empty view is attached before the rows are set, so an empty array ends with it
        // showing.
        activity.listView.setEmptyView(activity.emptyView);
        activity.adapter.setRows(jsonArray);//add itens to list
        activity.adapter.notifyDataSetChanged();//redraw list
        activity.setLoading(false);
        if (activity.adapter.getCount() > 0) {
            // A counter above zero adds bottom padding of activity_vertical_margin. A counter of
            // zero is only incremented here, and no padding is set.
            if (AppPreferences.getOverdueClicks(activity) > 0) {
                activity.listView.setPadding(
                        0,
                        0,
                        0,
                        activity.getResources().getDimensionPixelSize(
                                R.dimen.activity_vertical_margin));
            } else {
                AppPreferences.incrementOverdueClicks(activity);
            }
        }
    }
}
