/*
 * Turns incoming SMS messages into pending transactions by pulling an amount and, where possible,
 * a place name out of the text. parseMessages keeps only messages whose sender address is longer
 * than four characters and whose text carries one of several keywords or a currency symbol, and
 * passes each to parseTransaction. That step needs an amount from parseAmount. It then tries a
 * location after the first time of day and falls back to the text before the first date. A message
 * without an amount is logged and dropped; a missing location only skips setLocation.
 */
package com.belnovan.android.util;

import android.telephony.SmsMessage;
import android.util.Log;

import com.belnovan.android.model.PendingTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsTransactionParser {

	/**
	 * Any run of digits, commas and points is a candidate, so times, dates and card digits are
	 * tried too; parseAmount keeps the first one CurrencyParser accepts.
	 */
	private final static Pattern amountPattern = Pattern.compile("[0-9,.]+");

	/**
	 * Two two-digit fields from 01 to 31, in either day-month order, joined by '-', '/' or '.',
	 * with an optional further separator and year, as in "10/05" or "10-05-2023".
	 */
	private final static Pattern datePattern = Pattern.compile(
			"(0[1-9]|1[012]|0[1-9]|[12][0-9]|3[01])[-/.](0[1-9]|1[012]|0[1-9]|[12][0-9]|3[01])[-/.]{0,1}(\\d\\d|19\\d\\d|20\\d\\d){0,1}");

	private final static Pattern hourPattern = Pattern.compile("[-\\s]([0-2][0-9]|[0-9])[:]([0-5][0-9])");

	private final Currency currency;

	public SmsTransactionParser(Currency currency) {
		this.currency = currency;
	}

	public List<PendingTransaction> parseMessages(SmsMessage[] messages) {
		List<PendingTransaction> result = new ArrayList<PendingTransaction>();
		for (SmsMessage smsMessage : messages) {
			String smsMessageText = smsMessage.getMessageBody();
			if (smsMessageText != null && smsMessage.getOriginatingAddress().length() > 4) {
				try {
					if (smsMessageText.contains("{financas}") || smsMessageText.toUpperCase().contains("BB INFORMA") ||
							smsMessageText.toUpperCase().contains("BB AVISA") || smsMessageText.toUpperCase().contains("COMPRA APROVADA") ||
							smsMessageText.contains("$") || smsMessageText.contains(currency.getSymbol())) {
						result.add(parseTransaction(smsMessageText));
					} else if (smsMessageText.toUpperCase().contains("COMPRA CARTAO")) {
						if (smsMessageText.contains("BRADESCO")) {
							smsMessageText = smsMessageText.replace(" de ", " de R$");
						}
						result.add(parseTransaction(smsMessageText));
					}
				} catch (IllegalArgumentException e) {
					Log.d("Finances", String.format("%s. Could not parse pending transaction from SMS: %s",e.getMessage(),smsMessageText));
				}
			}
		}
		return result;
	}

	private PendingTransaction parseTransaction(String message) {
		PendingTransaction pendingTransaction = new PendingTransaction(parseAmount(message), message, Calendar.getInstance().getTimeInMillis());
		try {
			pendingTransaction.setLocation(parseLocation(message));
		} catch (IllegalArgumentException messageException) {
			Log.e("Finances", messageException.getMessage());
			try {
				pendingTransaction.setLocation(extractLocationBeforeDate(findDate(message), message));
			} catch (IllegalArgumentException dateException) {
				Log.e("Finances", dateException.getMessage());
			}
		}
		return pendingTransaction;
	}

	private BigDecimal parseAmount(String message) {
		BigDecimal amount = null;
		Matcher matcher = amountPattern.matcher(message);
		// With grouping checked, CurrencyParser needs a separator followed by exactly two digits
		// at the end. "25" or "14" is therefore rejected, while "25,90" and "1.234,56" give 25.90
		// and 1234.56.
		while (matcher.find()) {
			String candidate = matcher.group();
			amount = CurrencyParser.parseCurrency(candidate);
			if (amount != null) {
				break;
			}
		}
		if (amount == null) {
			throw new IllegalArgumentException("SMS Message does not contain a currency amount");
		}
		return amount;
	}

	private String findDate(final String message){
		Matcher m = datePattern.matcher(message);
		if(m.find()) {
			return m.group();
		}
		throw new IllegalArgumentException("SMS Message does not contain a date");
	}

	private String findHour(final String message){
		Matcher m = hourPattern.matcher(message);
		if(m.find()) {
			// Trimming and removing '-' strip the leading separator the pattern requires, so "
			// 14:30" and "-9:05" become "14:30" and "9:05".
			String hour = m.group().trim();
			hour = hour.replace("-", "");
			return hour;
		}
		throw new IllegalArgumentException("SMS Message does not contain a hour");
	}

	private String parseLocation(String message) {
		String after = Pattern.quote(findHour(message));
		Pattern pattern = Pattern.compile("(?<=" + after + ").*");
		Matcher matcher = pattern.matcher(message);
		if (matcher.find()) {
			String[] article = matcher.group().split(" ");
			boolean isBradesco = false;
			if (article.length > 1) {
				if (article[1].equalsIgnoreCase("bradesco")) {
					isBradesco = true;
				}
			}
			// In the keyword case, the place is the second-to-last point-separated piece: "X. SHOP
			// NAME. END" gives "SHOP NAME".
			if (isBradesco) {
				String[] vet = matcher.group().split("\\.");
				return vet[vet.length-2].trim();
			} else {
				// Otherwise it keeps spaces, capitals and digits, skips other characters and stops
				// at the first point, so " SHOP 12. Bal" yields "SHOP 12".
				boolean upper = true;
				StringBuilder result = new StringBuilder();
				for (char ch : matcher.group().toCharArray()) {
					if (upper && Character.isLowerCase(ch)) {
						break; // lowercase text before any uppercase letter ends the location
					}
					if (Character.isSpaceChar(ch)
							|| Character.isUpperCase(ch)
							|| Character.isDigit(ch)) {
						if (upper && Character.isUpperCase(ch)) {
							upper = false;
						}
						result.append(ch);
					}
					if (ch == '.') {
						break;
					}
				}
				if (result.toString().trim().length() > 0) {
					return result.toString().trim();
				}
			}
		}
		throw new IllegalArgumentException("SMS Message does not contain location after hour");
	}

	/**
	 * Takes the text before the first date and returns what follows its first ": ", so "Buy: SHOP
	 * 10/05 12:00" gives "SHOP".
	 */
	private String extractLocationBeforeDate(String date, String message) {
		String[] vet = message.split(date);
		if (vet.length > 0) {
			vet = vet[0].split(": ");
			if (vet.length > 1) {
				return vet[1].trim();
			}
		}
		throw new IllegalArgumentException("SMS Message does not contain location before date");
	}

}
