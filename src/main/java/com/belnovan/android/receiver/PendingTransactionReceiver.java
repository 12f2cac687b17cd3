/*
 * Redirects the incoming intent, with its action and extras intact, to PendingTransactionService
 * and starts it while holding a wake lock. The service releases the lock by calling
 * completeWakefulIntent when its work ends.
 */
package com.belnovan.android.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.belnovan.android.service.PendingTransactionService;

public class PendingTransactionReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = intent.setComponent(new ComponentName(context.getPackageName(),
                    PendingTransactionService.class.getName()));

        PendingTransactionReceiver.startWakefulService(context, service);
    }

}
