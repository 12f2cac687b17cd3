/*
 * Sets the reminder time from the preferences row through its two dialogs: the row opens the
 * "DIALOG_ALARM" fragment, its time view opens the "timePicker" fragment, and the picked time
 * flows back into the alarm dialog, then into the stored preferences and the row. The second test
 * recreates the activity between opening the picker and confirming it, so the chosen time must
 * still reach the restored alarm dialog.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.belnovan.android.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The preferences row of the reminder time and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTimeTest {

    /**
     * Runs posted main-looper work, such as fragment transactions and click handlers, which each
     * step needs before the next dialog can be found.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReminderTimeSetTo0745IsStoredAndShownAgain() {
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        TextView row = (TextView) activity.findViewById(R.id.pref_reminder_time);
        // The row shows 09:30 before any time has been set.
        assertEquals("Horário do lembrete: 09:30", row.getText().toString());

        row.performClick();
        idle();
        DialogFragment alarm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_ALARM");
        // Clicking the time view opens the picker fragment tagged "timePicker".
        alarm.getDialog().findViewById(R.id.time).performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("timePicker")).getDialog();
        // Setting the picker, then its positive button, writes "07:45" into the alarm dialog, not
        // yet into the preferences.
        picker.updateTime(7, 45);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("07:45", ((TextView) alarm.getDialog().findViewById(R.id.time)).getText().toString());
        // Only the alarm dialog's OK stores the time.
        alarm.getDialog().findViewById(R.id.action_ok).performClick();
        idle();

        // Hour and minute are stored as two-digit strings, so 7 becomes "07".
        assertEquals("07", AppPreferences.getNotifyHour(activity));
        assertEquals("45", AppPreferences.getNotifyMinute(activity));
        assertEquals("Horário do lembrete: 07:45", row.getText().toString());
    }

    @Test
    public void aTimePickedAfterARotationReachesTheReminderDialog() {
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        controller.get().findViewById(R.id.pref_reminder_time).performClick();
        idle();
        ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("DIALOG_ALARM"))
                .getDialog().findViewById(R.id.time).performClick();
        idle();

        // recreate destroys and rebuilds the activity as a rotation does; both dialog fragments
        // are restored by tag in the new instance.
        PreferencesActivity rotated = controller.recreate().get();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) rotated.getSupportFragmentManager()
                .findFragmentByTag("timePicker")).getDialog();
        picker.updateTime(7, 45);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The picked time reaches the alarm dialog of the recreated activity, not the destroyed
        // one.
        assertEquals("07:45", ((TextView) ((DialogFragment) rotated.getSupportFragmentManager()
                .findFragmentByTag("DIALOG_ALARM")).getDialog().findViewById(R.id.time)).getText().toString());
    }
}
