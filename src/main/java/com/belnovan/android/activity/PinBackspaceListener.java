/*
 * Removes the last character from PINActivity's PIN field on each click.
 */
package com.belnovan.android.activity;

import android.view.View;

class PinBackspaceListener implements View.OnClickListener{

    final PINActivity activity;

    PinBackspaceListener(PINActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String currentText = activity.pinField.getText().toString();
        // An empty field returns early, because substring(0, -1) would throw.
        if (currentText.length() == 0) {
            return;
        }
        activity.pinField.setText(currentText.substring(0, currentText.length() - 1));
    }
}
