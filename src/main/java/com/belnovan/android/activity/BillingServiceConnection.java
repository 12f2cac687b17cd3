package com.belnovan.android.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Deal with connecting to the service
 */
class BillingServiceConnection implements ServiceConnection {
	final AccountEditActivity conductor;

	BillingServiceConnection(AccountEditActivity accountEditActivity) {
		conductor = accountEditActivity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Clearing the reference makes callers see the service as gone.
		conductor.billingService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		conductor.billingService = IInAppBillingService.Stub.asInterface(service);
		// Billing setup runs only for a new account, meaning an id that is null or 0.
		if (conductor.accountId == null || conductor.accountId == 0l)
			conductor.setupBilling();
	}
}
