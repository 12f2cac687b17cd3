/*
 * Turns incoming SMS into pending transactions and keeps reminding the user of them, handling
 * intents one at a time on the IntentService worker thread. onHandleIntent does nothing unless the
 * SMS preference is on; otherwise it branches on the action. Received SMS are parsed and stored,
 * and each is shown as a notification with a "later" button. A snooze request cancels that
 * notification and sets a one-hour alarm, and the alarm's action posts one reminder covering every
 * stored pending transaction.
 */
package com.belnovan.android.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;

import com.belnovan.android.activity.PendingTransactionActivity;
import com.belnovan.android.activity.R;
import com.belnovan.android.dao.PendingTransactionMapper;
import com.belnovan.android.dao.PendingTransactionRepository;
import com.belnovan.android.model.PendingTransaction;
import com.belnovan.android.receiver.PendingTransactionReceiver;
import com.belnovan.android.sms.SmsUtils;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.SmsTransactionParser;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class PendingTransactionService extends IntentService {
    public PendingTransactionService() {
        super("com.belnovan.android.service.PendingTransactionService");
    }

    @Override
    protected void onHandleIntent(Intent data) {
        final Context context = this;
        // The wakeful completion at the end runs even when this preference is off, so the wake
        // lock taken by PendingTransactionReceiver is released whichever branch runs.
        if (AppPreferences.isWantSms(context)) {
            PendingTransactionMapper mapper = new PendingTransactionMapper();
            PendingTransactionRepository repository = new PendingTransactionRepository(getContentResolver(), mapper);
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            // Only the reminder branch uses this builder; the SMS branch creates a new one for
            // each transaction.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            if (SmsUtils.SMS_RECEIVED_ACTION.equals(data.getAction())) {
                SmsMessage[] messages = SmsUtils.getSmsMessages(data);
                // Amounts are parsed in the currency of the device's default locale, for example
                // USD when the locale is Locale.US.
                SmsTransactionParser transactionParser = new SmsTransactionParser(Currency.getInstance(Locale.getDefault()));
                List<PendingTransaction> pendingTransactions = transactionParser.parseMessages(
                        messages);

                for (PendingTransaction pendingTransaction : pendingTransactions) {
                    // The transaction is inserted before its notification is built. Its id then
                    // serves both as the notification id and as the snooze button's request code.
                    repository.insert(pendingTransaction);
                    Notification notification = buildTransactionNotification(new NotificationCompat.Builder(context),
                            pendingTransaction, buildSnoozeAction(pendingTransaction));
                    // The id is cast to int, so the later cancel(int) must use the same
                    // cast.
                    notificationManager.notify((int) pendingTransaction.getId(), notification);
                }
            } else if ("com.belnovan.intent.action.SCHEDULE_PENDING_TRANSACTION_REMINDER"
                    .equals(data.getAction())) {
                // Without the transaction extra, nothing is cancelled and no alarm is set.
                if (data.hasExtra("com.belnovan.intent.extra.EXTRA_PENDING_TRANSACTION")) {
                    PendingTransaction pendingTransaction = data.getParcelableExtra(
                            "com.belnovan.intent.extra.EXTRA_PENDING_TRANSACTION");
                    notificationManager.cancel((int) pendingTransaction.getId());

                    // remind again in one hour
                    AlarmManager alarmManager = (AlarmManager) getSystemService(
                            Context.ALARM_SERVICE);
                    // FLAG_CANCEL_CURRENT with request code 2 keeps only the latest snooze alarm.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +
                            AlarmManager.INTERVAL_HOUR, broadcastPendingIntent(
                            new Intent("com.belnovan.intent.action.EXECUTE_PENDING_TRANSACTION_REMINDER"), 2));
                }
            } else if ("com.belnovan.intent.action.EXECUTE_PENDING_TRANSACTION_REMINDER"
                    .equals(data.getAction())) {
                // All stored pending transactions are read, not just the snoozed one, so one
                // reminder covers them all; an empty list posts nothing.
                List<PendingTransaction> pendingTransactions = repository.getAll();
                if (!pendingTransactions.isEmpty()) {
                    Notification notification = buildReminderNotification(builder,
                            pendingTransactions);
                    // The fixed id 1000 makes each new reminder replace the previous one instead
                    // of adding another.
                    notificationManager.notify(1000,
                            notification);
                }

            }

        }

        // Ends the wakeful start made by the receiver. It must stay the last step so the wake lock
        // lasts through the work above.
        PendingTransactionReceiver.completeWakefulIntent(data);
    }

    /**
     * Precondition: the list is non-empty. The title receives the count, and a tap opens
     * PendingTransactionActivity. With one transaction, the generic content text is replaced by
     * that transaction's text; with several, an inbox style lists them.
     */
    private Notification buildReminderNotification(NotificationCompat.Builder builder,
                                                   List<PendingTransaction> pendingTransactions) {
        Context context = this;
        builder.setSmallIcon(R.drawable.ic_stat_stats);
        builder.setContentTitle(getString(R.string.peding_transaction_reminder_notification_content_title,
                pendingTransactions.size()));
        builder.setContentText(getString(R.string.peding_transaction_reminder_notification_content_text));
        if (pendingTransactions.size() > 1) {
            builder.setStyle(buildSummaryStyle(pendingTransactions));
        } else {
            builder.setContentText(formatText(pendingTransactions.get(0)));
        }

        builder.setAutoCancel(true);
        builder.setColor(getResources().getColor(R.color.primary));
        Intent notificationIntent = new Intent(context,
                PendingTransactionActivity.class);
        builder.setContentIntent(activityPendingIntent(notificationIntent, 2));

        return builder.build();
    }

    /**
     * Shows at most two lines and puts the count of the rest in the summary text. For example, 5
     * transactions give two lines and a summary for 3, while 2 give two lines and no summary.
     */
    private NotificationCompat.InboxStyle buildSummaryStyle(
            List<PendingTransaction> pendingTransactions) {
        NotificationCompat.InboxStyle summaryStyle = new NotificationCompat.InboxStyle();
        summaryStyle.addLine(formatText(pendingTransactions.get(0)));

        int i = 1;
        if (pendingTransactions.size() > 1) {
            summaryStyle.addLine(formatText(pendingTransactions.get(1)));
            i = 2;
        }

        if (pendingTransactions.size() > 2) {
            summaryStyle.setSummaryText(getString(R.string.peding_transaction_reminder_notification_summary_text,
                            (pendingTransactions.size() - i)));
        }
        return summaryStyle;
    }

    /**
     * FLAG_CANCEL_CURRENT cancels any existing PendingIntent with the same request code and a
     * matching intent and creates a new one, so the extras are always those just given.
     */
    private PendingIntent broadcastPendingIntent(Intent intent, int requestCode) {
        Context context = this;
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Uses the same flag as broadcastPendingIntent, but the resulting PendingIntent starts an
     * activity.
     */
    private PendingIntent activityPendingIntent(Intent intent, int requestCode) {
        Context context = this;
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Takes a new builder for each transaction, since addAction keeps adding to the one given.
     */
    private Notification buildTransactionNotification(NotificationCompat.Builder builder,
                                                      PendingTransaction pendingTransaction, NotificationCompat.Action action) {
        Context context = this;
        builder.setSmallIcon(R.drawable.ic_stat_stats);
        builder.setContentTitle(formatTitle(pendingTransaction));
        builder.setContentText(formatText(pendingTransaction));
        // The expanded view shows the full description, while the collapsed text comes from
        // formatText.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(pendingTransaction.getDescription()));
        builder.setAutoCancel(true);
        builder.addAction(action);
        builder.setColor(getResources().getColor(R.color.light_blue_700));
        Intent notificationIntent = new Intent(context,
                PendingTransactionActivity.class);
        builder.setContentIntent(activityPendingIntent(notificationIntent, 2));

        return builder.build();
    }

    /**
     * Joins the pending-transactions menu label and the amount formatted as currency, separated by
     * a space.
     */
    private CharSequence formatTitle(PendingTransaction pendingTransaction) {
        return String.format("%s %s", getString(R.string.menu_pending_transactions),
                CurrencyUtils.formatCurrency(pendingTransaction.getAmount().doubleValue()));
    }

    /**
     * Serves as the content text of each transaction notification and as each line of the
     * reminder.
     */
    private CharSequence formatText(PendingTransaction pendingTransaction) {
        // Puts the location before the description when there is one.
        return pendingTransaction.getLocation() != null ?
                String.format("%s %s", pendingTransaction.getLocation(),
                        pendingTransaction.getDescription()) :
                pendingTransaction.getDescription();
    }

    /**
     * The "later" button sends the transaction back to this service, through the receiver, as a
     * snooze request. Each row's button has its own request code, so a later notification does
     * not cancel an earlier one's.
     */
    private NotificationCompat.Action buildSnoozeAction(PendingTransaction pendingTransaction) {
        // The whole PendingTransaction travels as a Parcelable extra, and the snooze branch reads
        // it back to find which notification to cancel.
        Intent snoozeIntent = new Intent("com.belnovan.intent.action.SCHEDULE_PENDING_TRANSACTION_REMINDER")
                .putExtra("com.belnovan.intent.extra.EXTRA_PENDING_TRANSACTION", pendingTransaction);
        return new NotificationCompat.Action(R.drawable.ic_action_alarm,
                getString(R.string.later), broadcastPendingIntent(snoozeIntent, (int) pendingTransaction.getId()));
    }
}
