/*
 * Starts a monthly subscription purchase through PremiumBillingCallback.startPurchase when the
 * monthly plan button is tapped.
 */
package com.belnovan.android.activity;

import android.view.View;

import com.parse.ParseObject;

class MonthlyPlanClickListener implements View.OnClickListener {
    MonthlyPlanClickListener(PremiumBillingCallback parent, String payback, ParseObject config) {
        this.parent = parent;
        this.payback = payback;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // A monthly SKU preset on the activity overrides the config. Otherwise half-price wins
        // over trial, giving sku_month_off, then sku_month_trial, then sku_month.
        if(parent.activity.skuMonth != null) {

            parent.startPurchase(payback, parent.activity.skuMonth, true);
        }else {
            parent.startPurchase(payback, parent.activity.communicatedHalf ? config.getString("sku_month_off") : (parent.activity.communicatedTrial ? config.getString("sku_month_trial") : config.getString("sku_month")), true);
        }
    }

    final PremiumBillingCallback parent;
    final String payback;
    final ParseObject config;
}
