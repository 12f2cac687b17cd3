package com.belnovan.android.listener;

/**
 * Host of a conversion dialog; told when the user asks for premium from it.
 */
public interface PremiumListener {

    /**
     * @param tag the tag of the dialog that asked
     */
    void onWantPremium(String tag);
}
