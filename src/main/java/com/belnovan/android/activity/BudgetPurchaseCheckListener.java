/*
 * Starts the budget limit check once the purchase data has loaded. A RecordCountTask2 counts the
 * records and hands the count to a BudgetLimitCallback built with iap, which falls back to a limit
 * of 2 when iap is null.
 */
package com.belnovan.android.activity;

import com.belnovan.android.IapCallback;
import com.belnovan.android.service.RecordCountTask2;
import com.parse.ParseObject;

class BudgetPurchaseCheckListener implements IapCallback {

    final BudgetActivity activity;

    BudgetPurchaseCheckListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIapLoaded(ParseObject iap) {
        //get budget count
        new RecordCountTask2(activity, new BudgetLimitCallback(this, iap)).execute();
    }
}
