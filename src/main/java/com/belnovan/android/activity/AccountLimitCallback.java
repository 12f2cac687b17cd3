package com.belnovan.android.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.service.CountListener;
import com.parse.ParseObject;

/**
 * Counts the user's accounts and decides whether the premium flag stays set, checking purchases
 * once the free limit is reached.
 */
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
        // Without a limit object the free limit is two accounts, so a count of 2 or more needs
        // premium.
        if (account == null) {
            if (count >= 2) {
                accountActivity.activity.premium = true;
            }
        } else {
            // A missing maxAccount reads as 0, which makes any count, even 0, reach the limit.
            int maxAccount = account.getInt("maxAccount");
            Log.d("ACCOUNT MAX", "" + maxAccount);
            if (count >= maxAccount) {
                accountActivity.activity.premium = true;
            }
        }

        // premium is a nullable Boolean, so it is null-checked before unboxing.
        if (accountActivity.activity.premium != null && accountActivity.activity.premium) {
            try {
                Bundle skuDetails = accountActivity.activity.billingService.getPurchases(3, accountActivity.activity.getPackageName(), "inapp", null);
                // One-time purchases are checked first; subscriptions are queried only when that
                // check returns true, and the second result replaces the first.
                accountActivity.activity.premium = ((FinancasApplication) accountActivity.activity.getApplication()).checkPremium(skuDetails);

                if (accountActivity.activity.premium) {
                    skuDetails = accountActivity.activity.billingService.getPurchases(3, accountActivity.activity.getPackageName(), "subs", null);
                    accountActivity.activity.premium = ((FinancasApplication) accountActivity.activity.getApplication()).checkPremium(skuDetails);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            accountActivity.activity.premium = false;
        }
    }
}
