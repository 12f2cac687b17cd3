package com.belnovan.android.service;

import java.util.ArrayList;

/**
 * Receives the subscription details strings on the UI thread.
 */
public interface SkuDetailsListener {

	void onDetails(ArrayList result);
	
}
