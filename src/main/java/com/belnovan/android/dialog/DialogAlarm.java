/*
 * Edits the daily reminder time. The fragment holds the hour and minute as two-digit strings, and
 * the time button always shows them as "HH:MM". Cancel writes nothing, so the edited values are
 * lost when the dialog closes.
 */
package com.belnovan.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.PreferencesActivity;
import com.belnovan.android.activity.R;
import com.belnovan.android.util.AppPreferences;

/**
 * The time of the daily reminder. The time button opens a time picker; OK stores the picked hour
 * and minute in AppPreferences as two-digit strings, Cancel keeps the stored ones.
 */
public class DialogAlarm extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Filled in by DialogAlarm$$ViewInjector; null until ButterKnife.inject runs and after reset.
     */
    @InjectView(R.id.time) Button time;

    private String hour;
    private String minute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_alarm, null);
        // Must run before onTimeSet below, which writes to the time button.
        ButterKnife.inject(this, view);
        // Calling the listener method directly, with a null picker, fills hour, minute and the
        // button from the stored values. Stored "7" and "5" show as "07:05". A stored value that
        // is not a number makes parseInt throw.
        onTimeSet(null, Integer.parseInt(AppPreferences.getNotifyHour(getActivity())),
                Integer.parseInt(AppPreferences.getNotifyMinute(getActivity())));
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light))
                .setView(view).create();
    }

    public void showTimePickerDialog(View v) {
        TimePickerFragment picker = new TimePickerFragment();
        // Registers this dialog as the picker's time listener. The target fragment ties the picker
        // back to this fragment in the fragment manager.
        picker.setTimeListener(this);
        picker.setTargetFragment(this, 0);
        picker.show(getFragmentManager(), "timePicker");
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
        // %02d pads to two digits: 9 becomes "09", while 14 stays "14".
        hour = String.format("%02d", hourOfDay);
        minute = String.format("%02d", minuteOfHour);
        time.setText(hour + ":" + minute);
    }

    public void onActionOk() {
        // Saves the values last shown on the button, whether they came from the picker or from the
        // stored preferences.
        AppPreferences.setNotifyHour(getActivity(), hour);
        AppPreferences.setNotifyMinute(getActivity(), minute);
        // Only a PreferencesActivity host is told to refresh the reminder time it displays; other
        // hosts just see the dialog close.
        if (getActivity() instanceof PreferencesActivity) {
            ((PreferencesActivity) getActivity()).showReminderTime();
        }
        dismiss();
    }

    public void onActionCancel() {
        dismiss();
    }
}
