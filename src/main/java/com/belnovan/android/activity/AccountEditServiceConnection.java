/*
 * Keeps the edit activity's billingService field in step with the in-app billing binding, wrapping
 * the binder on connect and clearing it on disconnect.
 */
package com.belnovan.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Deal with connecting to the service
 */
class AccountEditServiceConnection implements ServiceConnection {
	final AccountEditActivity activity;

	AccountEditServiceConnection(AccountEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.billingService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.billingService = IInAppBillingService.Stub.asInterface(service);
		// Billing setup runs only when the activity has no account yet, that is when accountId is
		// null or 0.
		if (activity.accountId == null || activity.accountId == 0l)
			activity.setupBilling();
	}
}
