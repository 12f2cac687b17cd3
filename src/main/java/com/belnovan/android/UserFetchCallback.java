/*
 * Completes the background user fetch started by checkPremium by passing the refreshed user to
 * applyInvitation, which may clear the application's premium flag.
 */
package com.belnovan.android;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class UserFetchCallback implements GetCallback {
	final FinancasApplication application;
	UserFetchCallback(FinancasApplication application){
		this.application = application;
	}
	@Override
	public void done(Object object, Throwable e) {
		done((ParseObject) object, (ParseException) e);
		
	}
	@Override
	public void done(ParseObject object, ParseException e) {
		// The exception argument is not checked before applyInvitation runs.
		application.applyInvitation(object);
		
	}
	
}
