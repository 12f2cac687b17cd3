package com.belnovan.android.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Save callback for BalanceListener; it reaches the activity through the listener it holds.
 */
class BalanceSaveCallback implements SaveCallback
{
    // after saving the balance remotely, refreshes the points shown
    final BalanceListener listener;

    BalanceSaveCallback(BalanceListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void done(ParseException e)
    {
        // Runs whether or not the save failed, because the exception is not checked.
        this.listener.activity.refreshPoints();
    }
}
