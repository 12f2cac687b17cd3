/*
 * Passes the position of each spinner selection to PreferencesActivity.onPreferenceItemSelected,
 * while a cleared selection does nothing. Android also calls onItemSelected for the spinner's
 * first selection.
 */
package com.belnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;

class PreferenceSpinnerListener implements AdapterView.OnItemSelectedListener{

    final PreferencesActivity activity;

    PreferenceSpinnerListener(PreferencesActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        activity.onPreferenceItemSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
