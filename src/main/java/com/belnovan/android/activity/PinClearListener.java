/*
 * Clears PINActivity's PIN field on a long click.
 */
package com.belnovan.android.activity;

import android.view.View;

class PinClearListener implements View.OnLongClickListener {

    final PINActivity activity;

    PinClearListener(PINActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.pinField.setText(null);
        // Returning false reports the long click as not consumed, so Android can still deliver a
        // normal click when the finger lifts.
        return false;
    }
}
