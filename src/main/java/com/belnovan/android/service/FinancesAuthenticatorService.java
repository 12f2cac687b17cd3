/*
 * Hosts the account authenticator: onCreate builds it, and since Android calls onCreate before
 * onBind, every bind returns that authenticator's binder.
 */
package com.belnovan.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belnovan.android.auth.FinancesAuthenticator;

public class FinancesAuthenticatorService extends Service {
    private FinancesAuthenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new FinancesAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
