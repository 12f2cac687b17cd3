/*
 * Takes the budget count and decides whether pendingPremiumCheck on the budget activity gets set,
 * then checks that flag against Google Play in-app billing. The limit is 2 without a purchase
 * object, and its maxBudget field otherwise. A count at or over the limit sets the flag.
 */
package com.belnovan.android.activity;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.service.IntResultCallback;
import com.parse.ParseObject;

class BudgetLimitCallback implements IntResultCallback {
    final BudgetPurchaseCheckListener budgetListener;
    final ParseObject budget;

    BudgetLimitCallback(BudgetPurchaseCheckListener budgetActivity, ParseObject budget) {
        budgetListener = budgetActivity;
        this.budget = budget;
    }

    @Override
    public void onResult(int count) {
        Log.d("Budget SUM", "" + count);
        if (budget == null) {
            if (count >= 2) {
                budgetListener.activity.pendingPremiumCheck = true;
            }
        } else {
            int maxBudget = budget.getInt("maxBudget");
            Log.d("Budget MAX", "" + maxBudget);
            if (count >= maxBudget) {
                budgetListener.activity.pendingPremiumCheck = true;
            }
        }


        // A set flag is replaced by checkPremium on the in-app purchases and, if still true, on
        // the subscriptions, so it ends true only when both return true. For example, maxBudget 3
        // with a count of 3 sets the flag and runs both queries.
        if (budgetListener.activity.pendingPremiumCheck != null && budgetListener.activity.pendingPremiumCheck) {
            try {
                Bundle skuDetails = budgetListener.activity.billingService.getPurchases(3, budgetListener.activity.getPackageName(), "inapp", null);
                budgetListener.activity.pendingPremiumCheck = ((FinancasApplication) budgetListener.activity.getApplication()).checkPremium(skuDetails);

                if (budgetListener.activity.pendingPremiumCheck) {
                    //maybe have subscriptions?
                    skuDetails = budgetListener.activity.billingService.getPurchases(3, budgetListener.activity.getPackageName(), "subs", null);
                    budgetListener.activity.pendingPremiumCheck = ((FinancasApplication) budgetListener.activity.getApplication()).checkPremium(skuDetails);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // A null or false flag ends as false. A RemoteException instead keeps the last value
            // assigned.
            budgetListener.activity.pendingPremiumCheck = false;
        }

    }
}
