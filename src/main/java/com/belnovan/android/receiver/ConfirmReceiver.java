/*
 * Handles a broadcast carrying a transaction id in the "_id" extra (0 when absent): it opens the
 * transaction database, sets that row's confirm flag to 1, closes the database, then shows a short
 * confirmation toast.
 */
package com.belnovan.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.belnovan.android.activity.R;
import com.belnovan.android.dao.TransactionDbAdapter;

public class ConfirmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra("_id", 0);
		Log.d("ALARM", id + "");
		
		TransactionDbAdapter db = new TransactionDbAdapter(context);
		db.open();
		
		db.updateConfirm(id, 1);
		
		db.close();
		
		Toast.makeText(context, context.getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
	}

}
