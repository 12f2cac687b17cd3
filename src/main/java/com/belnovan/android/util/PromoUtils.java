/*
 * Static helpers for dates and for the promo query parameter of an incoming Uri.
 */
package com.belnovan.android.util;

import android.net.Uri;
import android.util.Log;

import java.util.Calendar;

public class PromoUtils {
	
	/**
	 * True only when the date is strictly earlier than the current moment.
	 */
	public static boolean isBeforeNow(Calendar date){
		
		return date.before(Calendar.getInstance());
	}
	
	/**
	 * A null Uri, or a promo parameter that is absent or empty, gives false. The value read is
	 * logged at debug level.
	 */
	public static boolean hasPromo(Uri data){
		
		boolean result = false;

		if(data != null){
			
			String promo = data.getQueryParameter("promo");
			
			Log.d("promo is", String.valueOf(promo));
			
			if(promo != null && promo.length() > 0){
				
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the raw promo parameter, or null when the Uri or the parameter is absent.
	 */
	public static String getPromo(Uri data){
		
		String result = null;
		
		if(data != null){
			
			result = data.getQueryParameter("promo");
			
			Log.d("promo getPromo", String.valueOf(result));
		}
		
		return result;
	}
}
