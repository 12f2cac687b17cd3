/*
 * Fills the premium screen's price labels once SkuDetailsTask returns product details. Each entry
 * is parsed as JSON, and its price gets optional half-price, trial and caption suffixes. Its
 * productId then picks which label, month, year or pro, receives the text.
 */
package com.belnovan.android.activity;

import android.util.Log;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.service.SkuDetailsListener;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

class PriceListCallback implements SkuDetailsListener {
    PriceListCallback(PremiumBillingCallback parent, ParseObject config) {
        this.parent = parent;
        this.config = config;
    }

    @Override
    public void onDetails(ArrayList detailList) {
        // Entries are cast to String and parsed as JSON. A non-string or malformed entry, or one
        // lacking productId or price, throws and is skipped by the catch, while the other labels
        // are still updated.
        Iterator<String> iterator = detailList.iterator();
        while(iterator.hasNext()) {
            try {
                JSONObject detail = new JSONObject((String) iterator.next());
                String productId = detail.getString("productId");
                String price = detail.getString("price");

                Log.d("produtID", productId);

                // The suffixes stack in this order: with both flags and a caption, a price of 9.99
                // becomes 9.99 followed by the half text, the trial text and the caption, each
                // separated by a space.
                if (parent.activity.communicatedHalf) {
                    price += " " + parent.activity.getString(R.string.half);
                }

                if (parent.activity.communicatedTrial) {
                    price += " " + parent.activity.getString(R.string.trial);
                }

                if (parent.activity.valueCaption != null) {
                    price += " " + parent.activity.valueCaption;
                }

                // Preset SKUs are matched first. Any productId that matches nothing falls through
                // to the monthly view, including the month_off and month trial SKUs.
                if (productId.equals(parent.activity.skuMonth)) {
                    ((TextView) parent.activity.findViewById(R.id.month_value)).setText(price);
                } else if (productId.equals(parent.activity.skuYear)) {
                    ((TextView) parent.activity.findViewById(R.id.year_value)).setText(price);
                } else if (productId.equals(config.getString("sku_year")) || productId.equals(config.getString("sku_year_off"))
                        || productId.equals(config.getString("sku_year_trial"))) {
                    // The year and pro labels are written only when their button field is set; the
                    // two preset SKU branches above write without that check.
                    if (parent.activity.mActionPlanAnual != null) {

                        ((TextView) parent.activity.findViewById(R.id.year_value)).setText(price);

                    }
                } else if (productId.equals(config.getString("sku_pro_migrating"))) {
                    if (parent.activity.actionPlanPro != null) {

                        ((TextView) parent.activity.findViewById(R.id.pro_value)).setText(price);
                    }
                }else {
                    if(parent.activity.mActionPlanMensal != null){
                        ((TextView) parent.activity.findViewById(R.id.month_value)).setText(price);
                    }
                }
            } catch (Exception e) {
                // detalhe inválido é ignorado
            }
        }
    }

    final PremiumBillingCallback parent;
    final ParseObject config;
}
