/*
 * Flips the favorite flag of one transaction off the UI thread. It reads the current value through
 * fetchById, writes the opposite with updateFavorite, and then calls ToggleCallback.onDone on the
 * main thread.
 */
package com.belnovan.android.service;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.belnovan.android.dao.TransactionDbAdapter;

public class FavoriteToggleTask extends AsyncTask<Long, Void, Boolean> {
	
	private final Context context;
	private final ToggleCallback callback;
	
	public FavoriteToggleTask(Context context, ToggleCallback callback){
		this.context = context;
		this.callback = callback;
	}

	protected Boolean doInBackground(Long... params) {
		TransactionDbAdapter dao = new TransactionDbAdapter(context);
		int favorite = 0;
		
		dao.open();
		Cursor cur = dao.fetchById(params[0]);
		// Only a stored 1 becomes 0; any other value, including 0, becomes 1.
		if(cur.getInt(cur.getColumnIndexOrThrow("favorite"))==1) {
			 favorite = 0;
		} else {
			 favorite = 1;
		}
		dao.updateFavorite(params[0], favorite);
		cur.close();
		dao.close();
		
		// True whenever nothing throws, and onToggled calls onDone without looking at it.
		return true;
	}
	
	protected void onPostExecute(Boolean result){
		onToggled(result);
	}
	
	protected void onToggled(Boolean result) {
		callback.onDone();
	}
	
}
