/*
 * Starts the pro-migration purchase when its button is tapped, always with the config's
 * sku_pro_migrating SKU and as a subscription, with no preset, half-price or trial variant.
 */
package com.belnovan.android.activity;

import android.view.View;

import com.parse.ParseObject;

class ProMigrationClickListener implements View.OnClickListener {
    ProMigrationClickListener(PremiumBillingCallback parent, String payback, ParseObject config) {
        this.parent = parent;
        this.payback = payback;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        parent.startPurchase(payback, config.getString("sku_pro_migrating"), true);
    }

    final PremiumBillingCallback parent;
    final String payback;
    final ParseObject config;
}
