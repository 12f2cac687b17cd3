/*
 * Save callback that refreshes the points shown on the Tapjoy activity once the user save ends. It
 * does not check the exception, so the refresh runs after a failed save too.
 */
package com.belnovan.android.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class BalanceRefreshSaveCallback implements SaveCallback
{
    // after saving the balance remotely, refreshes the points shown
    final BalanceRefreshListener listener;

    BalanceRefreshSaveCallback(BalanceRefreshListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void done(ParseException e)
    {
        this.listener.activity.refreshPoints();
    }
}
