/*
 * Consumes an already-owned purchase found by startPurchase, running on its own thread. Success
 * closes the premium screen, a non-zero response shows the billing error toast, and an exception
 * is only logged.
 */
package com.belnovan.android.activity;

import android.util.Log;
import android.widget.Toast;

import com.belnovan.android.activity.R;

import org.json.JSONObject;

class PurchaseConsumeTask implements Runnable {
    PurchaseConsumeTask(PremiumBillingCallback parent, JSONObject purchase) {
        this.parent = parent;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        try {
            // The call uses API version 3 with the purchase's purchaseToken; a missing token
            // throws a JSONException that ends in the catch below.
            int response = parent.activity.billingService.consumePurchase(3, parent.activity.getPackageName(), purchase.getString("purchaseToken"));
            // A response of 0 means the consume succeeded.
            if (response == 0) {
                PremiumActivity activity = parent.activity;
                activity.finish();
            } else {
                // Toasts need the UI thread; this task runs on its own one.
                parent.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getString(R.string.msg_erro_billing), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("Billing Error", e.getMessage());
            }
        }
    }

    final PremiumBillingCallback parent;
    final JSONObject purchase;
}
