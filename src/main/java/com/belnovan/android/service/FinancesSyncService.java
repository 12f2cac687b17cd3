/*
 * Exposes one sync adapter per process. The first constructed service creates it under a static
 * lock, later instances reuse it, and onBind returns that adapter's binder.
 */
package com.belnovan.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belnovan.android.adapter.FinancesSyncAdapter;

public class FinancesSyncService extends Service {
    private static final Object syncLock = new Object();
    private static FinancesSyncAdapter syncAdapter = null;

    public FinancesSyncService() {
        super();

        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new FinancesSyncAdapter(this, true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
