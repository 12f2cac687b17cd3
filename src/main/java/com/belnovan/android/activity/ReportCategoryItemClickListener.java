/*
 * Opens the transactions of the tapped category, limited to the report's current date range.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class ReportCategoryItemClickListener implements AdapterView.OnItemClickListener {
    ReportCategoryItemClickListener(ReportCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // The cursor row at the tapped position gives the category _id; getColumnIndexOrThrow
        // throws if that column is missing.
        Cursor cursor = activity.categoryAdapter.getCursorAt(pos);
        long categoryId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        Intent transIntent = new Intent(activity, TransactionActivity.class);
        transIntent.putExtra("date", activity.startDate);
        transIntent.putExtra("date_end", activity.endDate);
        transIntent.putExtra("group__id", categoryId);
        // The extras pass the range as date and date_end, the category as group__id and
        // filter_selected as 7. Request code 2 brings the result back to this activity.
        transIntent.putExtra("filter_selected", 7);
        activity.startActivityForResult(transIntent, 2);
    }

    final ReportCategoryActivity activity;
}
