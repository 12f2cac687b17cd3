/*
 * Dismisses the search screen's dialog by cancelling the dialog passed in; the stored activity is
 * not read here.
 */
package com.belnovan.android.activity;

import android.content.DialogInterface;

class SearchCancelListener implements android.content.DialogInterface.OnClickListener {
    SearchCancelListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final SearchActivity activity;
}
