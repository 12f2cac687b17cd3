/*
 * Decides from a record count whether the group edit screen treats the user as premium. Reaching
 * the limit sets premium to true: the limit is the config's maxCategory, or 2 when no config
 * object was loaded. The application's checkPremium then sets the final value, first from owned
 * in-app items and then from subscriptions.
 */
package com.belnovan.android.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.service.RecordCountCallback;
import com.parse.ParseObject;

class GroupSumCallback implements RecordCountCallback {
    final GroupEditLoadListener outerListener;
    final ParseObject configObject;

    GroupSumCallback(GroupEditLoadListener outerListener, ParseObject object) {
        this.outerListener = outerListener;
        this.configObject = object;
    }

    @Override
    public void onCountResult(int result) {

        Log.d("GROUP SUM", result + "");
        if (configObject == null) {
            // With no config object, a count of 2 sets premium to true. A count of 1 leaves it as
            // it was.
            if (result >= 2) {
                outerListener.activity.premium = true;
            }
        } else {
            int max = configObject.getInt("maxCategory");
            Log.d("GROUP MAX", max + "");
            if (result >= max) {
                outerListener.activity.premium = true;
            }
        }

        // A null or false premium becomes a definite false, so later Boolean reads find a value.
        if (outerListener.activity.premium == null || !outerListener.activity.premium) {
            outerListener.activity.premium = false;
        } else {
            // Limit reached: check owned in-app items, then subscriptions
            try {
                Bundle ownedIapItems = outerListener.activity.billingService
                        .getPurchases(3, outerListener.activity.getPackageName(), "inapp", null);

                outerListener.activity.premium = ((FinancasApplication) outerListener.activity.getApplication())
                        .checkPremium(ownedIapItems);

                // The subscription query runs only when the in-app check returned true. Its result
                // then replaces that value.
                if (outerListener.activity.premium) {
                    ownedIapItems = outerListener.activity.billingService
                            .getPurchases(3, outerListener.activity.getPackageName(), "subs", null);

                    outerListener.activity.premium = ((FinancasApplication) outerListener.activity
                            .getApplication()).checkPremium(ownedIapItems);
                }

            } catch (RemoteException e) {
                // On a remote failure only the stack trace is printed. Premium keeps whatever it
                // held at that moment, which is still true if the first query never returned.
                e.printStackTrace();
            }
        }
    }
}
