package com.belnovan.android.activity;

import android.view.View;

/**
 * The category form's buttons: save, or cancel.
 */
class GroupEditClickListener implements View.OnClickListener {
    final GroupEditActivity activity;

    GroupEditClickListener(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any view other than button_positive cancels, so a new button attached here would cancel
        // too.
        if (view.getId() == R.id.button_positive) {
            activity.onSave();
        } else {
            activity.cancel();
        }
    }
}
