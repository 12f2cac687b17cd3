/*
 * Save callback with the same steps as SaveDoneCallback in the opposite order. It hides the
 * loading indicator first, then refreshes the points, and ignores the exception.
 */
package com.belnovan.android.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class SaveFinishedCallback implements SaveCallback
{
    final TapJoyActivity activity;

    SaveFinishedCallback(TapJoyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e)
    {
        this.activity.loading.hide();
        this.activity.refreshPoints();
    }
}
