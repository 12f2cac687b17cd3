/*
 * Drives the premium screen's purchase flow once the in-app config has loaded. onIapLoaded reads
 * the remote config, wires the pro, monthly and annual plan buttons to listeners that call back
 * into startPurchase, and asks SkuDetailsTask for the SKU details, which PriceListCallback shows
 * as prices. startPurchase sends a logged-out user to login. Otherwise it logs the attempt,
 * consumes the SKU if it is already owned, or else launches the Google Play buy intent. The steps
 * work on PremiumActivity fields such as loading, tracker and billingService.
 */
package com.belnovan.android.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belnovan.android.IapCallback;
import com.belnovan.android.AnalyticsAction;
import com.belnovan.android.AnalyticsCategory;
import com.belnovan.android.activity.R;
import com.belnovan.android.service.SkuDetailsTask;
import com.belnovan.android.util.AppPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PremiumBillingCallback implements IapCallback {
    PremiumBillingCallback(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIapLoaded(ParseObject config) {
        PremiumActivity activity = this.activity;
        activity.loading.hide();
        // With a null config or a missing payback string, only the loading is hidden and no
        // listener or price query is set up.
        if(config != null) {
            final String payback = config.getString("payback");
            if (payback != null) {
                // cardsBlocked shows or hides premiumPlan1, and the choice is sent to the tracker
                // as a view event labelled cardsBlocked with value 1 or 0.
                if (config.getBoolean("cardsBlocked")) {
                    activity.premiumPlan1.setVisibility(View.VISIBLE);

                    // tracker do google analytics
                    Tracker t = activity.tracker;
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory(AnalyticsCategory.VIEW.getValue())
                            .setAction(AnalyticsAction.VIEW.getValue())
                            .setLabel("cardsBlocked")
                            .setValue(1)
                            .build());
                } else {
                    activity.premiumPlan1.setVisibility(View.GONE);

                    // tracker do google analytics
                    Tracker t = activity.tracker;
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory(AnalyticsCategory.VIEW.getValue())
                            .setAction(AnalyticsAction.VIEW.getValue())
                            .setLabel("cardsBlocked")
                            .setValue(0)
                            .build());
                }

                if (config.getString("sku") != null) {
                    config.getString("sku");
                }

                // Each listener gets this callback, the config and payback, which startPurchase
                // passes as the developer payload of the buy intent.
                activity.actionPlanPro.setOnClickListener(new ProMigrationClickListener(this, payback, config));
                activity.mActionPlanMensal.setOnClickListener(new MonthlyPlanClickListener(this, payback, config));
                activity.mActionPlanAnual.setOnClickListener(new AnnualPlanClickListener(this, payback, config));
                activity.mActionPlanMensal.setVisibility(View.VISIBLE);
                activity.mActionPlanAnual.setVisibility(View.VISIBLE);

                // The queried SKUs follow the same preset-first, then half-price, then trial
                // choice as the plan listeners, so the fetched prices belong to the SKUs the
                // buttons buy.
                ArrayList<String> skus = new ArrayList<String>();

                if(activity.skuMonth != null) {

                    Log.d("produtID Month", activity.skuMonth);
                    skus.add(activity.skuMonth);
                }else{
                    skus.add(activity.communicatedHalf ? config.getString("sku_month_off") :
                            (activity.communicatedTrial ? config.getString("sku_month_trial") : config.getString("sku_month")));
                }

                if(activity.skuYear != null){
                    skus.add(activity.skuYear);
                    Log.d("produtID Year", activity.skuYear);
                }else{
                    skus.add(activity.communicatedHalf ? config.getString("sku_year_off") :
                            (activity.communicatedTrial ? config.getString("sku_year_trial") : config.getString("sku_year")));
                }

                skus.add(config.getString("sku_pro_migrating"));

                // The list holds three SKUs, so toArray returns a new array of length three; the
                // length-two array only supplies the element type.
                new SkuDetailsTask(activity, new PriceListCallback(this, config), activity.billingService).execute(skus.toArray(new String[2]));
            }
        }
    }

    final void startPurchase(String payback, String sku, boolean subscription) {
        PremiumActivity activity = this.activity;
        // Without a logged-in user, LoginActivity opens with ARG_FIRST_LOGIN and ARG_LOG_AND_GO
        // set, and nothing is bought in this call.
        if(activity.currentUser == null) {
            Intent login = new Intent(activity, LoginActivity.class);
            login.putExtra("ARG_FIRST_LOGIN", true);
            login.putExtra("ARG_LOG_AND_GO", true);
            activity.startActivity(login);
        } else {
            AppPreferences.setRateDialogShown(activity, false);
            // A JSONException while building the properties skips the Mixpanel event but not the
            // rest of the purchase.
            try {
                JSONObject properties = new JSONObject();
                properties.put("sku", sku);

                if(activity.currentUser != null){
                    properties.put("email", activity.currentUser.getEmail());
                }

                activity.mixpanel.track("buy", properties);

            } catch (JSONException ignored) {}

            // tracker do google analytics
            Tracker t = activity.tracker;
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsCategory.BUY.getValue())
                    .setAction(AnalyticsAction.CLICK_BUTTON.getValue())
                    .setLabel(sku)
                    .build());

            try {

                // Owned items are read with billing API version 3, type inapp and no continuation
                // token, so only the first page of owned items is checked.
                Bundle ownedItems = activity.billingService.getPurchases(3, activity.getPackageName(), "inapp", null);

                int response = ownedItems.getInt("RESPONSE_CODE");

                if(response == 0){
                    // The SKU list and the purchase data list are read in parallel by index.
                    ArrayList<String> purchaseList = ownedItems
                            .getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                    ArrayList<String> purchaseDataList = ownedItems
                            .getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                    String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                    if(purchaseDataList != null && ownedItems != null) {
                        for (int i = 0; i < purchaseDataList.size(); ++i) {
                            JSONObject purchase = new JSONObject(purchaseDataList.get(i));
                            String purchaseSku = purchaseList.get(i);
                            Log.e("OWNED", purchaseSku);
                            if(purchaseSku.equals(sku)){
                                // An owned SKU is consumed on a new thread by PurchaseConsumeTask,
                                // and this call returns without opening the buy flow.
                                new Thread(new PurchaseConsumeTask(this, purchase)).start();
                                return;
                            }
                        }
                    }
                }

                Bundle buyIntentBundle;
                // The subscription flag picks the subs or inapp item type for the buy intent; the
                // plan listeners pass true.
                if (subscription) {
                    buyIntentBundle = activity.billingService.getBuyIntent(3, activity.getPackageName(), sku, "subs", payback);
                } else {
                    buyIntentBundle = activity.billingService.getBuyIntent(3, activity.getPackageName(), sku, "inapp", payback);
                }

                // A missing bundle or a missing BUY_INTENT shows the billing error toast and
                // starts nothing.
                if(buyIntentBundle == null) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_erro_billing), Toast.LENGTH_SHORT).show();
                } else {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    if(pendingIntent == null) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_erro_billing), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.loading.show();
                        // The call returns once the flow is launched, so the loading hides right
                        // after it shows. The purchase result reaches the activity's
                        // onActivityResult with REQUEST_CODE.
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
                        activity.loading.hide();
                    }
                }
            } catch (Exception e) {
                // Any exception from the billing calls or the JSON parsing is logged when it has a
                // message, and the user gets no toast.
                if (e.getMessage() != null) {
                    Log.e("Billing Error", e.getMessage());
                }
            }
        }
    }

    final PremiumActivity activity;

    static final int REQUEST_CODE = 153;
}
