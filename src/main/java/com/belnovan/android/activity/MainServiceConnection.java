/*
 * Keeps the main activity's billing service reference in step with the binding. The interface is
 * set on connect and purchases are checked right away, and the reference becomes null on
 * disconnect.
 */
package com.belnovan.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);

        // checkPurchases runs only after the field is assigned, so it can use the bound service.
        activity.checkPurchases();

    }
}
