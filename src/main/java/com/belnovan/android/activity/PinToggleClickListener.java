/*
 * Reacts to the PIN checkbox in PreferencesActivity. Checking it starts PINActivity in register
 * mode for a result with request code 16, and unchecking it turns the PIN requirement off at once.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.belnovan.android.util.AppPreferences;

class PinToggleClickListener implements View.OnClickListener {

    final PreferencesActivity activity;

    PinToggleClickListener(PreferencesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before calling its click listener, so isChecked gives the new
        // state.
        if (activity.pinCheckBox.isChecked()) {
            Intent intent = new Intent(activity.getApplicationContext(), PINActivity.class);
            intent.putExtra("is_register", true);
            activity.startActivityForResult(intent, 16);
        } else {
            AppPreferences.setNeedPin(activity.getApplicationContext(), false);
        }
    }
}
