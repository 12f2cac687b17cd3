/*
 * Asks the in-app billing service, on a background thread, for details of the subscription product
 * ids passed to execute. onPostExecute then hands the list to SkuDetailsListener through
 * deliverDetails.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Queries subscription details for the given product IDs (null ones are skipped) and returns the
 * details list, or an empty list when the service or context is missing.
 */
public class SkuDetailsTask extends AsyncTask<String, Void, ArrayList> {
	
	private final Context context;
	private final SkuDetailsListener listener;
	private final IInAppBillingService billingService;
	
	public SkuDetailsTask(Context context, SkuDetailsListener listener, IInAppBillingService billingService){
		this.context = context;
		this.listener = listener;
		this.billingService = billingService;
	}

	protected ArrayList doInBackground(String... params) {
		ArrayList result = null;
		
		// When the service or context is missing, the listener gets an empty list.
		if(billingService != null && context != null) {
			result = new ArrayList();
			ArrayList types = new ArrayList();
			for (String param : params) {
				// Null ids are dropped, so the request bundle holds only real ids.
				if (param != null) {
					types.add(param);
				}
			}
			Bundle ids = new Bundle();
			ids.putStringArrayList("ITEM_ID_LIST", types);
			
			Bundle details = null;
			try {
				// API version 3 with item type "subs" limits the query to subscriptions for this
				// app's package name.
				details = billingService.getSkuDetails(3, context.getPackageName(), "subs", ids);
				int response = details.getInt("RESPONSE_CODE");
				// Any other response code leaves the empty list in place; code 0 replaces it with
				// the service's DETAILS_LIST.
				if(response==0) {
					result = details.getStringArrayList("DETAILS_LIST");					
				}
				
			} catch(RemoteException e) {
				e.printStackTrace();
			}
		} else {
			result = new ArrayList();
		}
		
		return result;
	}
	
	protected void onPostExecute(ArrayList result){
		deliverDetails(result);
	}
	
	protected void deliverDetails(ArrayList result) {
		super.onPostExecute(result);
		listener.onDetails(result);		
	}
	
}
