/*
 * Keeps PremiumActivity.billingService in step with the binding to the in-app billing service. A
 * connection wraps the IBinder with IInAppBillingService.Stub.asInterface, and a disconnect sets
 * the field back to null, so code that uses the field has to check for null.
 */
package com.belnovan.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class PremiumServiceConnection implements ServiceConnection{

    final PremiumActivity activity;

    PremiumServiceConnection(PremiumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
    }
}
