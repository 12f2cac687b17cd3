package com.belnovan.android.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class CurrencyParser {

	private static final String CURRENCY_PATTERN =
			// Optional sign, 1-3 leading digits, then either plain digits
			// with an optional decimal part, or ',' or '.' thousand groups
			// with the other separator as decimal point
			"^[+-]?[0-9]{1,3}(?:[0-9]*(?:[.,][0-9]{0,2})?|(?:,[0-9]{3})*(?:\\.[0-9]{0,2})?|(?:\\.[0-9]{3})*(?:,[0-9]{0,2})?)$";
	private static final Pattern currencyPattern = Pattern.compile(CURRENCY_PATTERN, Pattern.CASE_INSENSITIVE);

	/**
	 * Requires two decimal digits after the separator. Returns null instead of throwing for any
	 * other input.
	 */
	public static BigDecimal parseCurrency(String value) {
		return parseCurrencyChecked(value, true);
	}

	public static BigDecimal parseCurrencyChecked(String value, boolean checkGrouping) {
		if (!matchesCurrency(value)) {
			return null;
		}
		String result;

		// replace . for ,
		String currency = value.replaceAll("\\.", ",");

		// require a separator followed by exactly two decimal digits
		if (checkGrouping) {
			// After dots become commas, the third character from the end must be the separator.
			// "5,00" passes, while "5,0" and "500" return null.
			if (currency.length() < 4) {
				return null;
			}
			char[] vchars = currency.toCharArray();
			if (vchars[vchars.length - 3] != ',') {
				return null;
			}
		}

		// A comma one or two places from the end becomes the decimal point and the other commas
		// are treated as grouping. "1.234,56" becomes "1,234,56", then "1,234.56", then 1234.56.
		if (currency.length() >= 3) {
			char[] vchars = currency.toCharArray();
			// put decimal point in the right place
			if (vchars[vchars.length - 2] == ',') {
				vchars[vchars.length - 2] = '.';
			} else if (vchars[vchars.length - 3] == ',') {
				vchars[vchars.length - 3] = '.';
			}
			currency = new String(vchars);
		}
		// remove all comma groupings
		currency = currency.replaceAll(",", "");

		BigDecimal bigDecimal = new BigDecimal(currency);

		return bigDecimal;
	}

	private static boolean matchesCurrency(String value) {
		return currencyPattern.matcher(value).matches();
	}
}
