package com.belnovan.android.service;

import android.net.Uri;

/**
 * Receives the URI of the saved row, or null if nothing was returned.
 */
public interface SaveResultListener {
	
	public void onSaved(Uri result);

}
