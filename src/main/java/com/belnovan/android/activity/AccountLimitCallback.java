/*
 * Takes a record count and decides whether the premium flag on the listener's conductor gets set,
 * then checks that flag against Google Play in-app billing. A count at or over the limit sets the
 * flag. The limit is 2 when there is no account object, and its maxAccount field otherwise. A set
 * flag is then replaced by what checkPremium reports for the in-app purchases and, if still true,
 * for the subscriptions.
 */
package com.belnovan.android.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.service.CountListener;
import com.parse.ParseObject;

class AccountLimitCallback implements CountListener {
    final ParseSyncListener accountActivity;
    final ParseObject account;

    AccountLimitCallback(ParseSyncListener activity, ParseObject account) {
        accountActivity = activity;
        this.account = account;
    }

    @Override
    public void onCounted(int count) {
        Log.d("ACCOUNT SUM", "" + count);
        if (account == null) {
            if (count >= 2) {
                accountActivity.conductor.premium = true;
            }
        } else {
            int maxAccount = account.getInt("maxAccount");
            Log.d("ACCOUNT MAX", "" + maxAccount);
            if (count >= maxAccount) {
                accountActivity.conductor.premium = true;
            }
        }

        // premium is a nullable Boolean. A null or false flag ends as false here. For example, no
        // account object and a count of 1 leaves the earlier value, which becomes false unless it
        // was already true.
        if (accountActivity.conductor.premium != null && accountActivity.conductor.premium) {
            try {
                Bundle skuDetails = accountActivity.conductor.billingService.getPurchases(3, accountActivity.conductor.getPackageName(), "inapp", null);
                accountActivity.conductor.premium = ((FinancasApplication) accountActivity.conductor.getApplication()).checkPremium(skuDetails);

                if (accountActivity.conductor.premium) {
                    skuDetails = accountActivity.conductor.billingService.getPurchases(3, accountActivity.conductor.getPackageName(), "subs", null);
                    accountActivity.conductor.premium = ((FinancasApplication) accountActivity.conductor.getApplication()).checkPremium(skuDetails);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            accountActivity.conductor.premium = false;
        }
    }
}
