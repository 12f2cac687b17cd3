/*
 * Posts a ready-built Notification that arrives as a Parcelable extra, under the int id from a
 * second extra; a missing id defaults to 0. The two public key fields name those extras, so
 * senders must use the same keys.
 */
package com.belnovan.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {
	public static String notificationIdKey = "notification-id";
	public static String notificationKey = "notification";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = intent.getParcelableExtra(notificationKey);

		int notificationId = intent.getIntExtra(notificationIdKey, 0);
		notificationManager.notify(notificationId, notification);
	}
}
