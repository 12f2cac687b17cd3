package com.belnovan.android.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.belnovan.android.activity.FaturaContract;
import com.belnovan.android.activity.R;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.BatchDao;
import com.belnovan.android.dao.CardInvoiceManager;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.DateFormatter;

import java.util.Calendar;

/**
 * Records a card invoice payment as a transfer pair: a credit entry on the credit account and a
 * debit entry on the debit account, optionally carrying an extra value to next month's invoice.
 */
public class InvoicePaymentTask extends AsyncTask<Long, Void, Long>{
	
	// When mode is 1, the payment is dated on the account's payment day
	
	private int mode;
	
	private Double amount = 0.00;
	private Double overrideAmount = 0.00;
	private double extraValue;
	private final Context context;
	private final PaymentListener listener;

	public InvoicePaymentTask(Context context, PaymentListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	// @param[0] = transaction or invoice date
	// @param[1] = invoice ID
	// @param[2] = account ID to debit
	// param[3] = account ID to credit
	protected Long doInBackground(Long... params) {
		// Creation timestamp for all inserted rows, distinct from the transaction date.
		long todayMillis = Calendar.getInstance().getTimeInMillis();
		
		Calendar txDate = Calendar.getInstance();
		// A non-positive date leaves txDate at the current time.
		if(params[0]>0l) {
			// Use the given date, otherwise today
			txDate.setTimeInMillis(params[0]);
		}
		
		Long invoiceId = params[1];
		Long debitAccountId = params[2];
		Long creditAccountId = debitAccountId;
		// Without a fourth non-zero ID, the same account is both debited and credited.
		if(params.length>3&&params[3]!=0l) {
			creditAccountId = params[3];
		}
	
		TransactionDbAdapter dao = new TransactionDbAdapter(context);
		dao.open();
		AccountAdapter accDao = new AccountAdapter(context);
		accDao.setDatabase(dao.getDatabase());
		
		
		// Read the account's invoice days
		Cursor cur = accDao.getAccount(debitAccountId);
		
		// Cloned so changing the day for the debit leaves txDate untouched for the batch and
		// title.
		Calendar txDebitDate = (Calendar)txDate.clone();
		if(mode==1) {
			// Use the account's payment day
			txDebitDate.set(Calendar.DAY_OF_MONTH, cur.getInt(cur.getColumnIndex("dt_fat_pg")));
		}

		Calendar invoiceDate = (Calendar)txDate.clone();
		// The invoice date keeps txDate's month and year but takes the account's invoice day, and
		// is used only to locate next month's invoice.
		invoiceDate.set(Calendar.DAY_OF_MONTH, cur.getInt(cur.getColumnIndex("dt_fat")));
		cur.close();
		
		long id = 0;
		// Every row and the paid date are written in one transaction, so a failure leaves none.
		final SQLiteDatabase db = dao.getDatabase();
		db.beginTransaction();
		
		try {
			// Insert batch
			BatchDao loteDao = new BatchDao(context);
			loteDao.setDatabase(dao.getDatabase());
			Long batchId = loteDao.insertBatch(txDate.getTimeInMillis());
			
			Double value = amount;
			// An override above zero replaces amount and also skips subtracting invoice items
			// below.
			if(overrideAmount>0) {
				// Considers override value if sent
				value = overrideAmount;
			}
			
			// If sent amount is negative, make it positive
			if(value < 0) {
				// Entries are stored as positive values; the cost flag carries the direction.
				value *= -1;
			}
			
			if(overrideAmount <= 0) {
				// Retrieve expenses
				if(invoiceId>0l) {
					final Cursor curFat = dao.queryFaturaItems(invoiceId);
					double totalExpenses = 0.00;
					
					if(curFat.moveToFirst()) {
						totalExpenses = curFat.getDouble(curFat.getColumnIndex("value"));
						while(curFat.moveToNext()) {
							totalExpenses += curFat.getDouble(curFat.getColumnIndex("value"));
						}
					}
					curFat.close();
					
					// Subtract the invoice items unless they exceed the amount
					if(totalExpenses <= value) {
						value -= totalExpenses;
					}
				}
			}
			
			// The title names the month and year of txDate, not of the debit date.
			String title = context.getString(R.string.fat_pay_desc)+": "+DateFormatter.formatCalendar(txDate, "MMMM'/'yyyy");
			ContentValues values = new ContentValues();
			values.put("desc", title);
			values.put("date", txDebitDate.getTimeInMillis());
			// cost 1 on the credit account, 0 on the debit entries.
			values.put("cost", 1);
			values.put("value", value);
			values.put("account__id", creditAccountId);
			values.put("confirm", 1);
			values.put("date_created", todayMillis);
			values.put("lote__id", batchId);
			values.put("is_transf", 1);
			values.put("is_fat_pay", 1);
			dao.insertValues(values);
			
			if(extraValue>0) {
				// Carry the extra value over to next month's invoice
				
				final CardInvoiceManager invDao = new CardInvoiceManager(context);
				invDao.setDatabase(dao.getDatabase());
				
				Calendar tmpInvoiceDate = (Calendar)invoiceDate.clone();
				tmpInvoiceDate.add(Calendar.MONTH, 1);
				
				// The same ContentValues is reused, so desc, confirm, batch and flags carry over
				// from the credit entry.
				values.put("date", tmpInvoiceDate.getTimeInMillis());
				values.put("cost", 0);
				values.put("value", extraValue);
				values.put("account__id", debitAccountId.toString());
				Long invoiceExpenseId = dao.insertValues(values);
				// Get invoice ID
				long nextInvoiceId = invDao.getInvoiceId(debitAccountId, tmpInvoiceDate);
				if(nextInvoiceId>0l) {
					// New invoice for next month might not exist at this point
					dao.updateFatura(invoiceExpenseId, nextInvoiceId);
				}
				
				// The carried-over part is removed from this month's debit, e.g. 200 with 50 extra
				// posts 150 now.
				value -= extraValue;
			}

			// Insert value into database
			values.put("account__id", debitAccountId.toString());
			values.put("date", txDebitDate.getTimeInMillis());
			values.put("cost", 0);
			values.put("value", value);
			id = dao.insertValues(values);
					
			// Update invoice and mark it as paid
			dao.updateFatura(id, invoiceId);
			dao.confirmFatura(invoiceId);
			
			// Closed before the provider update, which shares this connection and its transaction.
			dao.close(); 
			
			// Update invoice object in database
			ContentValues fatValues = new ContentValues();
			fatValues.put("dt_pagamento", Calendar.getInstance().getTimeInMillis());
			context.getContentResolver().update(FaturaContract.contentUri, fatValues, "_id = ?", new String[] {invoiceId.toString()});
			db.setTransactionSuccessful();

		} catch(Exception e) {
			id = 0;
			Log.e("ERRO PAY FAT", String.valueOf(e.getMessage()));
			if(dao!=null&&dao.getDatabase()!=null&&dao.getDatabase().isOpen()) {
				// Close the database if it is still open
				dao.close();
			}
		} finally {
			db.endTransaction();
		}
		
		// Returns 0 when anything threw; nothing is then kept.
		return id;
	}
	
	protected void onPostExecute(Long result){
		onPaid(result);
	}
	
	protected void onPaid(Long result) {
		listener.onPaid(result);
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setOverrideAmount(Double overrideAmount) {
		this.overrideAmount = overrideAmount;
	}

	public void setExtraValue(double extraValue) {
		this.extraValue = extraValue;
	}
}
