/*
 * Callback with no arguments, fired by FavoriteToggleTask after the flag is written.
 */
package com.belnovan.android.service;

public interface ToggleCallback {

	void onDone();
	
}
