/*
 * Save callback that refreshes the points on the Tapjoy activity and then hides its loading
 * indicator, without checking the save exception.
 */
package com.belnovan.android.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class SaveDoneCallback implements SaveCallback
{
    final TapJoyActivity activity;

    SaveDoneCallback(TapJoyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e)
    {
        this.activity.refreshPoints();
        this.activity.loading.hide();
    }
}
