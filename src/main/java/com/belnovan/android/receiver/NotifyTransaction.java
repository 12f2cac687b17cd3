/*
 * Posts a notification for the transaction named by the broadcast's "_id" extra. It reads the row
 * and its group's name, with the group DAO borrowing the transaction adapter's open database, and
 * closes both cursors and the database before building anything. Only a row whose is_notify is 1
 * is shown, and tapping it opens TransactionEditActivity with the broadcast's extras.
 */
package com.belnovan.android.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.belnovan.android.activity.R;
import com.belnovan.android.activity.TransactionEditActivity;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;

public class NotifyTransaction extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Long _id = 0l;
		if (intent != null && intent.getExtras() != null)
			_id = intent.getExtras().getLong("_id");

		// A null intent, missing extras or a missing id all leave _id at 0, which skips
		// everything.
		if (_id != 0) {
			TransactionDbAdapter db = new TransactionDbAdapter(context);
			db.open();

			GroupDao groupDao = new GroupDao(context);
			groupDao.setDatabase(db.getDatabase());

			Cursor c = db.fetchById(_id);

			String conteudo = null;
			String title = null;
			boolean notify = false;
			boolean despesa = false;

			if (c.moveToFirst()) {
				// A cost of 1 marks an expense and picks the expense label for the title; any
				// other value picks the income label.
				despesa = (c.getInt(c
						.getColumnIndex("cost")) == 1);
				notify = (c.getInt(c.getColumnIndex("is_notify")) == 1);
				conteudo = c.getString(c.getColumnIndexOrThrow("desc"));

				Cursor g = groupDao.getById(c.getLong(c
						.getColumnIndexOrThrow("group__id")));

				if (g.moveToFirst()) {
					title = g.getString(g
							.getColumnIndex("name"));
				}
				g.close();
			}

			c.close();
			db.close();

			// The cursor is closed by now; notify was read from the row, so it alone gates the
			// notification.
			if (notify) {

				if (despesa) {
					title = context.getString(R.string.total_expense) + ": "
							+ title;
				} else {
					title = context.getString(R.string.total_income) + ": "
							+ title;
				}

				NotificationCompat.Builder notification = new NotificationCompat.Builder(
						context)
						.setSmallIcon(R.drawable.ic_stat_stats)
						.setContentTitle(title)
						.setContentText(conteudo)
						.setAutoCancel(true);

				Intent notificationIntent = new Intent(context,
						TransactionEditActivity.class);
				notificationIntent.putExtras(intent.getExtras());

				// Using the transaction id as the request code gives each transaction its own
				// PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on a repeat.
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						_id.intValue(), notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				notification.setContentIntent(contentIntent);
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// An id taken from the current time cut to int means each call adds a new
				// notification rather than replacing an earlier one.
				notificationManager.notify((int) System.currentTimeMillis(),
						notification.build());

			}

		}// if _id != 0;
	}

}
