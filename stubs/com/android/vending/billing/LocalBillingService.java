// Stand-in for the Google Play billing service (the Play Store app is not here): answers unpaid.
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A billing service kept in memory, for the app to bind in place of Google Play.
 *
 * - getPurchases lists only the purchases a test has recorded with recordPurchase (none at
 *   first); the app itself can never record one.
 * - getSkuDetails answers every requested sku with productId and type. A price is added only for
 *   a sku a test has priced with setPrice; otherwise the entry has no "price".
 * - getBuyIntent never sells: it answers 7 (already owned) for an owned sku and 1 (user
 *   cancelled) otherwise, with no BUY_INTENT, so the app shows its billing error.
 * - consumePurchase removes a recorded "inapp" purchase by token (0), else answers 8 (not owned).
 */
public class LocalBillingService extends IInAppBillingService.Stub {

    private static final String TAG = "LocalBilling";

    /**
     * apiVersion and packageName are ignored by every call here, unlike Google Play, which rejects
     * an unsupported API version.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Map<String, String> prices = new HashMap<String, String>();
    /** Recorded purchases by purchase token, in the order they were recorded. */
    private final Map<String, JSONObject> purchases = new LinkedHashMap<String, JSONObject>();
    /** Product type ("inapp" or "subs") of each recorded purchase, by purchase token. */
    private final Map<String, String> purchaseTypes = new HashMap<String, String>();
    private int purchaseCount;

    /** For tests: gives sku a price, as the formatted text the store would show. */
    public synchronized void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    /**
     * For tests: records that sku of type ("inapp" or "subs") was bought. Returns the purchase
     * JSON, the same text getPurchases lists and a purchase result carries as INAPP_PURCHASE_DATA.
     */
    public synchronized String recordPurchase(String sku, String type) {
        purchaseCount++;
        String token = "local-token-" + purchaseCount;
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("productId", sku);
            purchase.put("orderId", "local-order-" + purchaseCount);
            purchase.put("purchaseToken", token);
            purchase.put("purchaseState", 0);
            purchase.put("purchaseTime", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        purchases.put(token, purchase);
        purchaseTypes.put(token, type);
        Log.i(TAG, "recorded " + type + " purchase " + purchase);
        return purchase.toString();
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type,
            Bundle skusBundle) {
        Bundle answer = new Bundle();
        ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (!isKnownType(type) || skus == null) {
            Log.w(TAG, "getSkuDetails: bad request (type " + type + ")");
            answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return answer;
        }
        ArrayList<String> details = new ArrayList<String>();
        // Every requested sku gets an entry, known or not; Google Play lists details only for
        // products it offers.
        for (String sku : skus) {
            if (sku == null) {
                continue;
            }
            JSONObject detail = new JSONObject();
            try {
                detail.put("productId", sku);
                detail.put("type", type);
                String price = prices.get(sku);
                if (price != null) {
                    detail.put("price", price);
                }
            } catch (JSONException e) {
                continue;
            }
            details.add(detail.toString());
        }
        Log.i(TAG, "getSkuDetails " + type + " " + skus + " -> " + details);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku,
            String type, String developerPayload) {
        Bundle answer = new Bundle();
        int code;
        if (!isKnownType(type) || sku == null) {
            code = RESULT_DEVELOPER_ERROR;
        } else if (findToken(sku, type) != null) {
            code = RESULT_ITEM_ALREADY_OWNED;
        } else {
            code = RESULT_USER_CANCELED;
        }
        Log.i(TAG, "getBuyIntent " + type + " " + sku + " -> " + code + " (no purchase is made here)");
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        Bundle answer = new Bundle();
        if (!isKnownType(type)) {
            Log.w(TAG, "getPurchases: unknown type " + type);
            answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return answer;
        }
        ArrayList<String> items = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        for (Map.Entry<String, JSONObject> entry : purchases.entrySet()) {
            if (type.equals(purchaseTypes.get(entry.getKey()))) {
                items.add(entry.getValue().optString("productId"));
                data.add(entry.getValue().toString());
            }
        }
        Log.i(TAG, "getPurchases " + type + " -> " + items);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        // No INAPP_DATA_SIGNATURE_LIST is put, unlike Google Play, which lists a signature for
        // each purchase.
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        // Everything fits in one page, so there is never a continuation token.
        answer.putString("INAPP_CONTINUATION_TOKEN", null);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName,
            String purchaseToken) {
        int code = RESULT_ITEM_NOT_OWNED;
        if (purchaseToken != null && "inapp".equals(purchaseTypes.get(purchaseToken))) {
            purchases.remove(purchaseToken);
            purchaseTypes.remove(purchaseToken);
            code = RESULT_OK;
        }
        Log.i(TAG, "consumePurchase " + purchaseToken + " -> " + code);
        return code;
    }

    private String findToken(String sku, String type) {
        for (Map.Entry<String, JSONObject> entry : purchases.entrySet()) {
            if (type.equals(purchaseTypes.get(entry.getKey()))
                    && sku.equals(entry.getValue().optString("productId"))) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static boolean isKnownType(String type) {
        return "inapp".equals(type) || "subs".equals(type);
    }
}
