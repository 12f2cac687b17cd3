/*
 * Tracks the billing service binding for the group edit screen. It stores the interface on connect
 * and sets it to null on disconnect, so later purchase checks can tell whether it is available.
 */
package com.belnovan.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class GroupEditServiceConnection implements ServiceConnection {
    final GroupEditActivity activity;

    GroupEditServiceConnection(GroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);

        // Buttons are set up here only for a new group, meaning a null or zero id, and only once
        // the billing service is ready.
        if (activity.groupId == null || activity.groupId == 0L) {
            activity.setupButtons();
        }

    }
}
