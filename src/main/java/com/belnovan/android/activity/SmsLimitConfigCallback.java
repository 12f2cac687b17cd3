/*
 * Sets PendingTransactionActivity.smsState from the smsLimitFree config value and stores it
 * through AppPreferences, but only when the app reports premium. Otherwise nothing changes.
 */
package com.belnovan.android.activity;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.util.AppPreferences;
import com.parse.ConfigCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;

class SmsLimitConfigCallback implements ConfigCallback{

    final PendingTransactionActivity activity;

    SmsLimitConfigCallback(PendingTransactionActivity activity){
        this.activity = activity;
    }

    @Override
    public void done(ParseConfig parseConfig, ParseException e) {
        if (FinancasApplication.getApp(activity).isPremium()) {
            // 10 is the value used both when the config fetch fails and when the config has no
            // smsLimitFree.
            activity.smsState = 10;
            if(e == null){
                activity.smsState = parseConfig.getInt("smsLimitFree", 10);
            }
            AppPreferences.setSmsLimit(activity, activity.smsState);
        }
    }
}
