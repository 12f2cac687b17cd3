/*
 * Appends the clicked Button's label to PINActivity's PIN field. The view must be a Button, or the
 * cast throws a ClassCastException.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.Button;

class PinDigitListener implements View.OnClickListener {

    final PINActivity activity;

    PinDigitListener(PINActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pinField.setText(activity.pinField.getText().toString() +
                (((Button)v).getText()));
    }
}
