/*
 * Two-outcome callback, which RepeatTransactionTask uses to report whether the copy was saved.
 */
package com.belnovan.android.service;

public interface SuccessFailureCallback {

	public void onSuccess();
	
	public void onFailure();
	
}
