package com.belnovan.android;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Hears the end of the push-channel subscription made at start-up; it only logs the outcome.
 */
class PushSubscribeCallback implements SaveCallback {
	final FinancasApplication application;

	PushSubscribeCallback(FinancasApplication application) {
		this.application = application;
	}

	@Override
	public void done(ParseException e) {
		if (e == null) {
			Log.d("com.parse.push", "successfully subscribed to the broadcast channel.");
		} else {
			Log.e("com.parse.push", "failed to subscribe for push", e);
		}
	}
}
