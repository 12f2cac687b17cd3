/*
 * Formats a double as currency for the default locale and parses currency text back into a double.
 * parseCurrency returns 0 for null or empty text. Text that fails the amount pattern raises an
 * Exception, which sneakyThrow rethrows without a throws clause. Text that matches has its
 * separators reduced to a single decimal point before Double.valueOf.
 */
package com.belnovan.android.util;

import java.text.NumberFormat;
import java.util.regex.Pattern;

public class CurrencyUtils {

	public static String formatCurrency(double value) {
		return NumberFormat.getCurrencyInstance().format(value);
	}

	public static double parseCurrency(String value) {
		double result = 0;
		try {
			if (value != null && value.length() > 0) {
				if (matchesPattern(value, "^[+-]?[0-9]{1,3}(?:[0-9]*(?:[.,][0-9]{0,2})?|(?:,[0-9]{3})*(?:\\.[0-9]{0,2})?|(?:\\.[0-9]{3})*(?:,[0-9]{0,2})?)$")) {
					value = value.replaceAll("\\.", ",");
					// For example, "1.234,56" first becomes "1,234,56". The comma three places
					// from the end turns into a point, and stripping the remaining commas leaves
					// "1234.56".
					if (value.length() >= 3) {
						char[] vchars = value.toCharArray();
						if (vchars[vchars.length - 2] == ',') {
							vchars[vchars.length - 2] = '.';
						} else if (vchars[vchars.length - 3] == ',') {
							vchars[vchars.length - 3] = '.';
						}
						value = new String(vchars);
					}
					value = value.replaceAll(",", "");
					result = Double.valueOf(value);
				} else {
					throw new Exception("Currency in wrong format " + value);
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
		return result;
	}

	public static boolean matchesPattern(String value, String pattern) {
		try {
			Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
			return p.matcher(value).matches();
		} catch (RuntimeException e) {
			return false;
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
