/*
 * Copies one stored transaction, given by id, into a new transaction dated today at local
 * midnight. The copy keeps the original's account, value, description, batch, confirm and cost
 * flags, group, and invoice link. The source row is read through fetchById and the copy is written
 * with insert and then updateFatura. The outcome goes to SuccessFailureCallback on the main
 * thread.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.belnovan.android.dao.TransactionDbAdapter;

import java.util.Calendar;

public class RepeatTransactionTask extends AsyncTask<Long, Void, Boolean>{
	
	private final Context context;
	private final SuccessFailureCallback callback;

	public RepeatTransactionTask(Context context, SuccessFailureCallback callback){
		this.context = context;
		this.callback = callback;
	}

	protected Boolean doInBackground(Long... params) {
		boolean result = false;
		
		TransactionDbAdapter dao = new TransactionDbAdapter(context);
		dao.open();
		// Fetch item in question
		Cursor cur = dao.fetchById((long)params[0]);
		
		// Reset date to 00:00
		Calendar today = (Calendar) Calendar.getInstance().clone();
		today.set(Calendar.HOUR, today.getActualMinimum(Calendar.HOUR));
		// Because HOUR_OF_DAY is set after HOUR, Calendar resolves the 24-hour field, so the AM/PM
		// state left over from now doesn't matter.
		today.set(Calendar.HOUR_OF_DAY, today.getMinimum(Calendar.HOUR_OF_DAY));
		today.set(Calendar.MINUTE, today.getMinimum(Calendar.MINUTE));
		today.set(Calendar.SECOND, today.getMinimum(Calendar.SECOND));
		today.set(Calendar.MILLISECOND, today.getMinimum(Calendar.MILLISECOND));
		
		// The reads assume fetchById returns a cursor already positioned on the row, since no move
		// call is made here.
		long accountId = cur.getLong(cur.getColumnIndexOrThrow("account__id"));
		Double value  = cur.getDouble(cur.getColumnIndexOrThrow("value"));
		String desc = cur.getString(cur.getColumnIndexOrThrow("desc"));
		long loteId = cur.getLong(cur.getColumnIndexOrThrow("lote__id"));
		int confirm = cur.getInt(cur.getColumnIndexOrThrow("confirm"));
		int cost    = cur.getInt(cur.getColumnIndexOrThrow("cost"));
		long category = cur.getLong(cur.getColumnIndexOrThrow("group__id"));
		long invoiceId = cur.getLong(cur.getColumnIndexOrThrow("fat__id"));
		long todayMillis = today.getTimeInMillis();
		
		try {
			// The copy gets today's midnight for both date arguments instead of the original's
			// dates, and its last argument is 0 rather than a value read from the source row.
			Long id = dao.insert(desc, String.valueOf(category), todayMillis,
				cost, value, String.valueOf(accountId), confirm, todayMillis, loteId, 0);
			
			// Link the copy to the same invoice
			dao.updateFatura(id, invoiceId);
			
			// result is true only when both insert and updateFatura return without throwing.
			result = true;
		} catch(Exception e) {
			Log.e("ERRO REPEAT", String.valueOf(e.getMessage()));
			
		} finally {
			// The cursor and connection are closed on both the success and the failure path.
			cur.close();
			dao.close();
		}
		
		return result;
	}
	
	protected void onPostExecute(Boolean result){
		onRepeated(result);
	}
	
	protected void onRepeated(Boolean result) {
		if(result) {
			callback.onSuccess();
		} else {
			callback.onFailure();
		}
	}
	
}
