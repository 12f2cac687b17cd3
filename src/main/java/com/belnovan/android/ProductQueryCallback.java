/*
 * Adapts the Parse find callback to IapCallback. The untyped done casts its arguments and forwards
 * them to the typed done, which passes on the first result, or null when the list is null or
 * empty.
 */
package com.belnovan.android;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ProductQueryCallback implements FindCallback {
	final FinancasApplication application;
	final IapCallback callback;
	ProductQueryCallback(FinancasApplication application, IapCallback callback){
		this.application = application;
		this.callback = callback;
	}
	@Override
	public void done(Object arg0, Throwable arg1) {
		done((List) arg0, (ParseException) arg1);

	}

	@Override
	public void done(List objects, ParseException e) {
		// The ParseException is not inspected, so a failed query reaches the callback as null, the
		// same as an empty result.
		if (objects != null && objects.size() != 0) {
			ParseObject config = (ParseObject) objects.get(0);
			callback.onIapLoaded(config);
		}else{
			callback.onIapLoaded(null);
		}
	}
	
}
