/*
 * Callback receiving an integer count, as ActiveCountTask delivers it.
 */
package com.belnovan.android.service;

public interface CountListener {
	
	public void onCounted(int result);

}
