/*
 * Hides the filter info bar on the category report and records the close in AppPreferences, so
 * each tap raises the stored filter bar click count.
 */
package com.belnovan.android.activity;

import android.view.View;

import com.belnovan.android.util.AppPreferences;

class ReportCategoryCloseListener implements View.OnClickListener {
    ReportCategoryCloseListener(ReportCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.infoFilterBar.setVisibility(View.GONE);
        AppPreferences.incrementFilterBarClicks(activity);
    }

    final ReportCategoryActivity activity;
}
