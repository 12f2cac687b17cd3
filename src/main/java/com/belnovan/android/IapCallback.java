/*
 * Receives the IAB config object from loadIapConfig, or null when the query returned nothing.
 */
package com.belnovan.android;

import com.parse.ParseObject;

public interface IapCallback {
	public void onIapLoaded(ParseObject config);
}
