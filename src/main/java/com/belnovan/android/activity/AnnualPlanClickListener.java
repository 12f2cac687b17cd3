/*
 * Starts an annual subscription purchase through PremiumBillingCallback.startPurchase when the
 * annual plan button is tapped, always as a subscription.
 */
package com.belnovan.android.activity;

import android.view.View;

import com.parse.ParseObject;

class AnnualPlanClickListener implements View.OnClickListener {
    AnnualPlanClickListener(PremiumBillingCallback parent, String payback, ParseObject config) {
        this.parent = parent;
        this.payback = payback;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        if(parent.activity.skuYear != null) {

            parent.startPurchase(payback, parent.activity.skuYear, true);
        }else {
            // Half-price wins over trial: with both flags set, sku_year_off is used, and with
            // neither flag set, plain sku_year is used.
            parent.startPurchase(payback, parent.activity.communicatedHalf ? config.getString("sku_year_off") : (parent.activity.communicatedTrial ? config.getString("sku_year_trial") : config.getString("sku_year")), true);
        }
    }

    final PremiumBillingCallback parent;
    final String payback;
    final ParseObject config;
}
