/*
 * Defines one outcome per rate-dialog button: accept, defer or cancel.
 */
package com.belnovan.android.dialog;

public interface RateDialogCallback {
	void onRateAccepted();
    void onRateDeferred();
    void onRateCancelled();
}
