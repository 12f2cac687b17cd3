/*
 * Keeps BudgetActivity.billingService in step with the bound billing service. The binder is
 * wrapped on connect, and the field is cleared on disconnect.
 */
package com.belnovan.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BudgetServiceConnection implements ServiceConnection {
    final BudgetActivity activity;

    BudgetServiceConnection(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
        // Billing is refreshed only for a new budget, when budgetId is null or 0. Editing an
        // existing budget skips the check.
        if (activity.budgetId == null || activity.budgetId == 0) {
            activity.refreshBilling();
        }
    }

}
