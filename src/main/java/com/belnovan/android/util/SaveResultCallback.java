/*
 * Completes the transaction form after a save reports back; savedDates maps each saved transaction
 * id to its date in milliseconds. It records the first saved id, counts the addition in metrics
 * and unlocks the first achievement if it is still locked. When an alert option is chosen, it
 * schedules one reminder per saved entry. It finishes the form with RESULT_OK and the batch and
 * transaction ids as extras.
 */
package com.belnovan.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.gamefication.AchievementState;
import com.belnovan.android.gamefication.AchievementStep;
import com.belnovan.android.gamefication.GamePreferences;

import java.util.Calendar;

class SaveResultCallback
    implements SavedListener
{
    final TransactionFormActivity form;

    SaveResultCallback(TransactionFormActivity form)
    {
        this.form = form;
    }

    @Override
    public void onSaved(SparseArray savedDates)
    {
        // The first key becomes the form's transaction id even when several entries were saved.
        // The other ids are used only for reminders below.
        form.transactionId = (long) savedDates.keyAt(0);
        Bundle bundle = new Bundle();
        if (form.batchId != null)
        {
            bundle.putLong("lote__id", form.batchId.longValue());
        }
        // A zero or negative id is left out of the extras, so the bundle can end up empty.
        if (form.transactionId.longValue() > 0L)
        {
            bundle.putLong("transaction__id", form.transactionId.longValue());
        }
        if (form.metrics.getPeople() != null)
        {
            form.metrics.getPeople().increment("transactions added", 1.0D);
        }
        // The state is compared by ordinal. Once it is saved as UNLOCKED, later saves skip this
        // block, so the unlock and the game step happen once.
        if (GamePreferences.getAchievementState(form, Achievement.FIRST) == AchievementState.LOCKED.ordinal())
        {
            GamePreferences.saveAchievementState(form, Achievement.FIRST, AchievementState.UNLOCKED);
            GamePreferences.saveGameStep(form, AchievementStep.START.ordinal());
        }
        // Position 0 means no alert, so no reminders are scheduled.
        if (form.alert.getSelectedItemPosition() > 0)
        {
            for (int i = 0; i < savedDates.size(); i++)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(((Long)savedDates.get(savedDates.keyAt(i))).longValue());
                // Shift the reminder time according to the selected alert option
                switch (form.alert.getSelectedItemPosition())
                {
                case 0:
                default:
                    break;

                // Options 1 to 3 move only the hour on the saved day and keep the minutes; for
                // example, a date at 00:00 with option 2 fires at 12:00.
                case 1:
                    calendar.set(Calendar.HOUR_OF_DAY, 8);
                    break;

                case 2:
                    calendar.set(Calendar.HOUR_OF_DAY, 12);
                    break;

                case 3:
                    calendar.set(Calendar.HOUR_OF_DAY, 15);
                    break;

                // Options 4 and 5 keep the time and move the reminder one or two days earlier.
                case 4:
                    calendar.add(Calendar.DATE, -1);
                    break;

                case 5:
                    calendar.add(Calendar.DATE, -2);
                    break;
                }
                // Each reminder is keyed by its own saved id, not by form.transactionId.
                form.scheduleReminder(Long.valueOf(savedDates.keyAt(i)), calendar);
            }

        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The caller reads lote__id and transaction__id from the extras.
        form.setResult(Activity.RESULT_OK, intent);
        form.finish();
    }
}
