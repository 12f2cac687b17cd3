/*
 * Drives bank SMS through the real delivery path and checks what the app makes of them: rows in
 * the pending-transaction provider, one notification each, a reminder alarm, and the pending
 * screen that accepts a row through the expense form or rejects it. pdu builds raw messages,
 * receive wraps them in the system broadcast, and runStartedService then runs the service the
 * receiver queued, so rows exist only after receive returns. open waits for the screen's list to
 * fill and lays it out so its rows can be clicked.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.gamefication.Achievement;
import com.belnovan.android.service.PendingTransactionService;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Bank SMS become pending rows and notifications; the pending screen accepts or rejects them. */
@RunWith(RobolectricTestRunner.class)
public class PendingTransactionTest {
    /**
     * Amounts 45,90 and 120,00 are compared with formatCurrency(45.9) and formatCurrency(120.0);
     * BAKERY's full text is also expected as the saved description.
     */
    private static final String BAKERY = "COMPRA APROVADA R$ 45,90 05/11 14:30 PADARIA CENTRAL";
    private static final String GAS = "COMPRA APROVADA R$ 120,00 06/11 09:15 POSTO SOL";

    /**
     * The single application whose resolver, system services and shadows every helper and test
     * reads, so state from receive is visible to the assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An SMS-DELIVER PDU from a bank's short code, its text in UCS-2: no service centre, the
     * sender in swapped semi-octets, protocol 0, coding 8, a time stamp, the length and the text.
     */
    private static byte[] pdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UTF-16BE gives two bytes per character, so BAKERY's 52 characters become 104 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The final header byte is the text length in bytes (104 for BAKERY); the cast keeps only
        // its low eight bits, so the text must stay within one byte's count.
        pdu.writeBytes(new byte[] { 0x00, 0x04, 0x05, (byte) 0x81, 0x03, 0x08, (byte) 0xF0, 0x00, 0x08,
                0x62, 0x21, 0x31, 0x10, 0x00, 0x00, 0x00, (byte) body.length });
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    /** As the system delivers an SMS: the broadcast, then the service the receiver started. */
    private void receive(String... texts) {
        // Each text becomes one PDU in the same broadcast, so receive(BAKERY, GAS) delivers two
        // messages at once.
        Object[] pdus = new Object[texts.length];
        for (int i = 0; i < texts.length; i++) {
            pdus[i] = pdu(texts[i]);
        }
        // "format" tells the platform's SMS parser which PDU layout the "pdus" extra holds.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        // The broadcast only starts the service; without running it no pending row or notification
        // is written.
        runStartedService();
    }

    private void runStartedService() {
        // Idling delivers the queued broadcast to the app's receiver, which is what starts the
        // service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // If nothing was started, started is null and the test fails here rather than silently
        // skipping the service.
        assertEquals(PendingTransactionService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the intent the receiver sent is
        // handled here synchronously.
        Robolectric.buildIntentService(PendingTransactionService.class, started).create().handleIntent();
    }

    private int pendingRows() {
        // No projection or selection: the count covers every pending row in the provider.
        try (Cursor c = app.getContentResolver().query(PendingTransactionContract.contentUri, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static PendingTransactionActivity open() throws Exception {
        // Prepared through ParseTestSupport before the screen is built, as each test that builds
        // the screen does.
        ParseTestSupport.app();
        PendingTransactionActivity screen = Robolectric.buildActivity(PendingTransactionActivity.class).setup().get();
        // The list fills asynchronously; waiting for at least one item keeps getChildAt(0) from
        // running against an empty adapter.
        ParseTestSupport.await(() -> screen.list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only after measure and layout, so without these two
        // calls getChildAt returns null.
        screen.list.measure(0, 0);
        screen.list.layout(0, 0, 600, 2000);
        return screen;
    }

    @Test
    public void bankSmsBecomePendingRowsWithANotificationEachAndOtherSmsAddNothing() {
        // Two bank messages in one broadcast, then an unrelated SMS in a second one.
        receive(BAKERY, GAS);
        receive("Seu codigo de acesso e 482913");

        // Two rows, not three: the access-code text creates neither a row nor a notification.
        assertEquals(2, pendingRows());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StringBuilder titles = new StringBuilder();
        // Titles are joined with '|' so that a failing assertion prints all of them.
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            titles.append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append('|');
        }
        assertEquals(2, shadowOf(notifications).size());
        // Each title carries its amount formatted the same way the app formats currency.
        assertTrue(titles.toString(), titles.toString().contains(CurrencyUtils.formatCurrency(45.9)));
        assertTrue(titles.toString(), titles.toString().contains(CurrencyUtils.formatCurrency(120.0)));
    }

    @Test
    public void laterHidesTheNotificationAndAnHourLaterOneReminderSumsUpThePendingRows() throws Exception {
        receive(BAKERY, GAS);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification first = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.later), first.actions[0].title.toString());

        // Sending the action's PendingIntent starts the service again, so it has to be run like a
        // received SMS.
        first.actions[0].actionIntent.send();
        runStartedService();
        // From two notifications to one: only the one whose action was tapped is hidden.
        assertEquals(1, shadowOf(notifications).size());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).getNextScheduledAlarm();
        // One hour is 3,600,000 ms; the 5,000 ms tolerance covers the time passed since the alarm
        // was set.
        assertEquals(3600000.0, reminder.getTriggerAtMs() - System.currentTimeMillis(), 5000);
        // Firing the alarm's operation starts the service a third time.
        reminder.operation.send();
        runStartedService();
        // The summary's title counts 2 rows because hiding a notification leaves its row pending.
        Notification summary = shadowOf(notifications).getNotification(1000);
        assertEquals(app.getString(R.string.peding_transaction_reminder_notification_content_title, 2),
                summary.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** Taps the row's accept and opens the expense form it starts. */
    private static TabTransaction accept(PendingTransactionActivity screen) {
        // action_edit is the row's accept button.
        screen.list.getChildAt(0).findViewById(R.id.action_edit).performClick();
        // The form is started for a result, so the screen only learns of a save or cancel through
        // receiveResult below.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TabTransaction.class.getName(), opened.intent.getComponent().getClassName());
        // The form is built from the screen's own intent so it gets the row's data.
        return Robolectric.buildActivity(TabTransaction.class, opened.intent).setup().get();
    }

    @Test
    public void acceptingOpensTheFilledExpenseFormAndSavingItRemovesTheRowAndItsNotification() throws Exception {
        AccountAdapter accounts = new AccountAdapter(app);
        accounts.open();
        // The saved transaction is later checked to point at this account's id.
        long wallet = accounts.insertAccount("Carteira", "-16776961");
        accounts.close();
        receive(BAKERY);
        PendingTransactionActivity screen = open();
        // The row's date view holds the formatted amount.
        assertEquals(CurrencyUtils.formatCurrency(45.9),
                ((TextView) screen.list.getChildAt(0).findViewById(R.id.date)).getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancelling the form leaves the row and its notification pending.
        TabTransaction cancelled = accept(screen);
        cancelled.findViewById(R.id.button_negative).performClick();
        // Robolectric does not return results between activities, so the cancelled form's result
        // code is handed to the screen by hand.
        shadowOf(screen).receiveResult(new Intent(screen, TabTransaction.class), shadowOf(cancelled).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pendingRows());
        assertEquals(1, shadowOf(notifications).size());

        TabTransaction form = accept(screen);
        // The description is filled with the whole SMS text.
        assertEquals(BAKERY, ((EditText) form.findViewById(R.id.desc)).getText().toString());
        form.findViewById(R.id.button_positive).performClick();
        // Saving finishes asynchronously; waiting for finish makes the result code final before it
        // is read.
        ParseTestSupport.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // RESULT_OK with the form's result intent is what makes the screen drop the row and its
        // notification.
        shadowOf(screen).receiveResult(new Intent(screen, TabTransaction.class), Activity.RESULT_OK, shadowOf(form).getResultIntent());
        ParseTestSupport.await(() -> screen.list.getAdapter().getItemCount() == 0);

        assertEquals(0, pendingRows());
        assertEquals(0, shadowOf(notifications).size());
        // The SMS achievement's id is expected in the log under the "ACHIEVEMENT" tag.
        assertTrue(ShadowLog.getLogsForTag("ACHIEVEMENT").toString().contains(Achievement.SMS.getAchievementId()));
        TransactionDbAdapter transactions = new TransactionDbAdapter(app);
        transactions.open();
        try (Cursor c = transactions.getDatabase().rawQuery("SELECT desc, cost, value, account__id FROM transactions", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(BAKERY, c.getString(0));
            // cost 1 marks an expense, as the reports tests also use it.
            assertEquals(1, c.getInt(1));
            assertEquals(45.9, c.getDouble(2), 0.001);
            assertEquals(wallet, c.getLong(3));
        }
        transactions.close();
    }

    @Test
    public void rejectingRemovesTheRowAndShowsTheEmptyState() throws Exception {
        receive(GAS);
        PendingTransactionActivity screen = open();

        // action_delete rejects the row without opening the form.
        screen.list.getChildAt(0).findViewById(R.id.action_delete).performClick();
        ParseTestSupport.await(() -> screen.list.getAdapter().getItemCount() == 0);

        assertEquals(0, pendingRows());
        assertEquals(View.VISIBLE, screen.empty.getVisibility());
        // The empty state's action opens the news screen.
        screen.findViewById(R.id.action_news_today).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewsTodayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withSmsReadingOffTheEnableCardTurnsItOnAndHides() throws Exception {
        // Switched off before any SMS arrives, so the service sees the setting at once.
        AppPreferences.setWantSms(app, false);
        receive(GAS);
        assertEquals("nothing is read while it is off", 0, pendingRows());
        ParseTestSupport.app();
        PendingTransactionActivity screen = Robolectric.buildActivity(PendingTransactionActivity.class).setup().get();
        // The enable card is a fragment of the screen, found by its container id.
        View card = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_enable_sms).getView();
        assertEquals(View.VISIBLE, card.getVisibility());

        // Its OK turns SMS reading on and hides the card once the main looper has run.
        card.findViewById(R.id.action_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPreferences.isWantSms(app));
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void onTheFreePlanTheRemoteSmsLimitShowsTheUpsellWhichOpensThePlans() throws Exception {
        FinancasApplication application = ParseTestSupport.app();
        application.premium = true;
        // The remote config sets the free SMS limit to 1.
        ParseTestSupport.setConfig(new JSONObject().put("smsLimitFree", 1));
        receive(GAS);
        PendingTransactionActivity screen = open();
        // The limit reaches the preferences asynchronously, so it is awaited before the second
        // SMS.
        ParseTestSupport.await(() -> AppPreferences.getSmsLimit(application) == 1);

        // With the limit at 1, this second message is what brings up the upsell card.
        receive(BAKERY);
        View upsell = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_conversion_sms).getView();
        ParseTestSupport.await(() -> upsell.getVisibility() == View.VISIBLE);
        upsell.findViewById(R.id.action_ok).performClick();
        // ButterKnife takes the next click, in any test, only after the main looper ran.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PremiumActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
