/*
 * Builds reminder notifications and schedules their display through AlarmManager.
 * buildNotification returns a notification that opens TransactionEditActivity when tapped and
 * carries a confirm action broadcast to ConfirmReceiver; both intents hold the id as a Long "_id"
 * extra. scheduleNotification packs a notification and its id into a broadcast for
 * NotificationPublisher, set to fire at the given time.
 */
package com.belnovan.android.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belnovan.android.activity.R;
import com.belnovan.android.activity.TransactionEditActivity;
import com.belnovan.android.receiver.ConfirmReceiver;
import com.belnovan.android.receiver.NotificationPublisher;

public class NotificationScheduler {
	private final Context context;

	public NotificationScheduler(Context context) {
		this.context = context;
	}

	/**
	 * The delay argument is passed directly as the RTC_WAKEUP trigger, so it must be an absolute
	 * wall-clock time in epoch milliseconds, not an interval. It is also the value the log line
	 * formats as a date.
	 */
	public void scheduleNotification(Notification notification, long delay, long id) {
		Intent notificationIntent = new Intent(context, NotificationPublisher.class);
		// An int, as NotificationPublisher reads it with getIntExtra.
		notificationIntent.putExtra(NotificationPublisher.notificationIdKey, (int) id);
		notificationIntent.putExtra(NotificationPublisher.notificationKey, notification);
		// The id as request code keeps one alarm per transaction; a new schedule for the same id
		// replaces its earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("ALARM", DateFormatter.formatMillis(delay, "dd/MMMM HH:mm:ss"));
		Log.d("ALARM", id+"");
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, delay, pendingIntent);
	}

	public Notification buildNotification(String tickerText, String text, boolean overdue, int id) {
		Log.d("ALARM", id+"");
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
			.setSmallIcon(R.drawable.ic_stat_stats)
			.setContentTitle(tickerText)
			.setContentText(text)
			.setAutoCancel(true);

		// Overdue reminders are tinted red, and all others green.
		if (overdue) {
			mBuilder.setColor(context.getResources().getColor(R.color.red));
		} else {
			mBuilder.setColor(context.getResources().getColor(R.color.green_new));
		}

		Intent resultIntent = new Intent(context, TransactionEditActivity.class);
		resultIntent.putExtra("_id", Long.valueOf(id));
		// The id also serves as the request code here and for the confirm broadcast, so each
		// transaction keeps its own tap and confirm intents, and building again updates their
		// extras.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);

		Intent confirmIntent = new Intent(context, ConfirmReceiver.class);
		confirmIntent.putExtra("_id", Long.valueOf(id));
		// Likewise one confirm broadcast per transaction.
		mBuilder.addAction(R.drawable.ic_confirmed, context.getString(R.string.reminder_confirm),
				PendingIntent.getBroadcast(context, id, confirmIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
		return mBuilder.build();
	}
}
