package com.belnovan.android.listener;

import com.parse.ParseObject;

/**
 * Host of a promo shown to a signed-in user; told when the user acts on the promo or dismisses it.
 */
public interface PromoListener {

    void onPromoAction(ParseObject promo, String action);

    /**
     * Only the action arrives here, not the ParseObject, so this call does not identify the promo.
     */
    void onPromoDismiss(String action);
}
