/*
 * Tests MainActivity and the screens it hands control to. These cover the dashboard balances, the
 * navigation drawer and user list, the month-statement shortcut, the rate and promo dialogs driven
 * by Parse config, and the PIN gate with its login fallback. Most tests build the activity through
 * start(), which also drains the main looper so work posted during startup is done. Tests that
 * change the Parse config reset those keys in a finally block. @Before clears the static
 * MainActivity.pinChecked.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.StartApp;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;
import com.parse.ParseUser;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void host() {
        StartApp.bindBillingService();
        // The field is static, so a value set by an earlier test would otherwise carry into this
        // one.
        MainActivity.pinChecked = false;
    }

    /**
     * Builds, creates, starts and resumes the activity, then runs queued main-looper tasks so
     * lists and dialogs posted during startup exist.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of a view and its children, each followed by "|". */
    static String texts(View view) {
        // Depth-first: a view's own text comes before its children's, so assertions can look for a
        // name followed directly by its balance.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void dashboardShowsBothAccountsWithTheirBalances() throws Exception {
        AccountAdapter accounts = new AccountAdapter(RuntimeEnvironment.getApplication());
        accounts.open();
        long wallet = accounts.insertAccount("Carteira", "-16776961");
        long bank = accounts.insertAccount("Banco", "-65536");
        TransactionDbAdapter transactions = new TransactionDbAdapter(RuntimeEnvironment.getApplication());
        transactions.open();
        long today = System.currentTimeMillis();
        // Banco gets 1000 in and 150 out, and Carteira only 20 out; the fourth argument, 0 or 1,
        // decides the sign, as the expected balances show.
        transactions.insert("salário", "8", today, 0, 1000.0, String.valueOf(bank), 1, today, null, 0);
        transactions.insert("mercado", "1", today, 1, 150.0, String.valueOf(bank), 1, today, null, 0);
        transactions.insert("lanche", "1", today, 1, 20.0, String.valueOf(wallet), 1, today, null, 0);

        MainActivity activity = start();
        // The account rows appear after startup, so the test waits for exactly two children before
        // reading the list.
        ParseTestSupport.await(() -> activity.accountsList.getChildCount() == 2);

        String shown = texts(activity.accountsList);
        // Expected balances: Carteira 0 - 20 = -20.0 and Banco 1000 - 150 = 850.0, each formatted
        // as currency and placed right after the name.
        assertTrue(shown, shown.contains("Carteira|" + CurrencyUtils.formatCurrency(-20.0)));
        assertTrue(shown, shown.contains("Banco|" + CurrencyUtils.formatCurrency(850.0)));
        assertEquals(View.VISIBLE, activity.cardBanks.getVisibility());
        assertEquals(View.VISIBLE, activity.mActions.getVisibility());
    }

    @Test
    public void drawerListsItsEntriesAndOpensAnExistingScreen() {
        MainActivity activity = start();
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.drawerList);
        // A RecyclerView creates child views only after measure and layout; without these calls,
        // texts() would find no rows and findViewHolderForAdapterPosition would return null.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 2000);
        String entries = texts(drawer);
        assertTrue(entries, entries.contains(activity.getString(R.string.menu_favorites)));
        assertTrue(entries, entries.contains(activity.getString(R.string.menu_preferences)));

        // The row at adapter position 8 opens PreferencesActivity when clicked.
        drawer.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void logoutFromTheUserListBringsBackTheMainList() throws Exception {
        // Signs a user up so the profile header is shown and the user list has an exit entry.
        ParseTestSupport.app();
        ParseTestSupport.signUp("drawer");
        MainActivity activity = start();
        activity.findViewById(R.id.user_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = (RecyclerView) activity.findViewById(R.id.userList);
        users.measure(0, 0);
        users.layout(0, 0, 600, 2000);
        String entries = texts(users);
        assertTrue(entries, entries.contains(activity.getString(R.string.menu_exit)));

        // The last row of the user list is the exit entry; clicking it logs out, hides the profile
        // and the user list, and shows the drawer list again.
        users.findViewHolderForAdapterPosition(users.getAdapter().getItemCount() - 1).itemView.performClick();
        assertNull(ParseUser.getCurrentUser());
        assertEquals(View.GONE, activity.findViewById(R.id.user_profile).getVisibility());
        assertEquals(View.GONE, users.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drawerList).getVisibility());
    }

    @Test
    public void monthDetailOpensThisMonthsStatement() {
        MainActivity activity = start();
        activity.findViewById(R.id.action_detail_month).performClick();
        // ButterKnife takes the next click only after the main looper ran.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), opened.getComponent().getClassName());
        // The statement screen must get filter 7 and a date range from day 1 of the current month
        // at midnight to its last day.
        assertEquals(7, opened.getIntExtra("filter_selected", 0));
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(opened.getLongExtra("date", 0));
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(opened.getLongExtra("date_end", 0));
        assertEquals(1, first.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, first.get(Calendar.HOUR_OF_DAY));
        // getActualMaximum returns 28 to 31 depending on the month, so the check holds in any
        // month.
        assertEquals(last.getActualMaximum(Calendar.DAY_OF_MONTH), last.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), last.get(Calendar.MONTH));
    }

    @Test
    public void theRatePromptAnswersAfterARotation() {
        // recreate() destroys and rebuilds the activity as a rotation does; DIALOG_RATE is then
        // looked up on the new instance, so its OK button must still work after recreation.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("DIALOG_RATE"))
                .getDialog().findViewById(R.id.action_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Answering OK records that the rate prompt was shown and opens the share dialog.
        assertTrue(AppPreferences.getRateDialogShown(rotated));
        assertNotNull(rotated.getSupportFragmentManager().findFragmentByTag("DIALOG_SHARE"));
    }

    private static PINActivity pinScreen(Intent intent) {
        return Robolectric.buildActivity(PINActivity.class, intent).setup().get();
    }

    /**
     * Taps the button whose id is "pin_" plus each digit, resolved by name at run time, then
     * presses OK.
     */
    private static void type(PINActivity pin, String digits) {
        for (char digit : digits.toCharArray()) {
            pin.findViewById(pin.getResources().getIdentifier("pin_" + digit, "id", pin.getPackageName())).performClick();
        }
        pin.findViewById(R.id.pin_ok).performClick();
    }

    @Test
    public void aRegisteredPinIsAskedAtTheNextStart() {
        Intent register = new Intent(RuntimeEnvironment.getApplication(), PINActivity.class).putExtra("is_register", true);
        PINActivity first = pinScreen(register);
        // Registration asks twice: the first entry starts a confirming PINActivity, and only the
        // matching second entry stores the PIN and turns the check on.
        type(first, "1234");
        PINActivity confirm = pinScreen(shadowOf(first).getNextStartedActivity());
        type(confirm, "1234");
        assertTrue(AppPreferences.isNeedPin(RuntimeEnvironment.getApplication()));
        assertEquals("1234", AppPreferences.getPin(RuntimeEnvironment.getApplication()));

        // Only create() is run: with a PIN required, onCreate already finishes the activity and
        // starts PINActivity.
        ActivityController<MainActivity> gate = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(gate.get().isFinishing());
        Intent asked = shadowOf(gate.get()).getNextStartedActivity();
        assertEquals(PINActivity.class.getName(), asked.getComponent().getClassName());

        PINActivity check = pinScreen(asked);
        type(check, "9999");
        // A wrong PIN shows msg_pin_fail and keeps the screen open for another try.
        assertEquals(check.getString(R.string.msg_pin_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        type(check, "1234");
        Intent dashboard = shadowOf(check).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());

        // Started with the intent the PIN screen produced, the dashboard stays open and shows its
        // accounts list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.accounts_list));
    }

    @Test
    public void threeWrongPinsLeadToALoginThatReachesTheDashboard() throws Exception {
        ParseTestSupport.app();
        String email = ParseTestSupport.signUp("pin").getEmail();
        AppPreferences.setPin(RuntimeEnvironment.getApplication(), "1234");
        AppPreferences.setNeedPin(RuntimeEnvironment.getApplication(), true);

        MainActivity gate = Robolectric.buildActivity(MainActivity.class).create().get();
        PINActivity check = pinScreen(shadowOf(gate).getNextStartedActivity());
        // After three wrong entries, the user is logged out and the PIN screen starts
        // LoginActivity, which the next step builds from the started intent.
        for (int i = 0; i < 3; i++) {
            type(check, "9999");
        }
        assertNull(ParseUser.getCurrentUser());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
        login.emailField.setText(email);
        login.passwordField.setText("secret");
        login.findViewById(R.id.action_login).performClick();
        ParseTestSupport.await(login::isFinishing);

        Intent dashboard = shadowOf(login).getNextStartedActivity();
        // The intent started by the login opens the dashboard without the PIN gate closing it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).create().get();
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.accounts_list));
    }

    @Test
    public void theBlackFridayOfferIsShownOnceADay() throws Exception {
        ParseTestSupport.app();
        // Turns the Black Friday offer on and clears promoAlert for the length of the test.
        ParseTestSupport.setConfig(new JSONObject().put("isBlackFriday", true).put("promoAlert", JSONObject.NULL));
        try {
            MainActivity activity = start();
            ParseTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG_BLACK_FRIDAY") != null);

            MainActivity again = start();
            // The second start logs "Already Today" under the promo tag and adds no dialog.
            ParseTestSupport.await(() -> ShadowLog.getLogsForTag("promo").stream()
                    .anyMatch(log -> log.msg.startsWith("Already Today")));
            assertNull(again.getSupportFragmentManager().findFragmentByTag("DIALOG_BLACK_FRIDAY"));
        } finally {
            // Resets the key to null so later tests against the same server see no offer.
            ParseTestSupport.setConfig(new JSONObject().put("isBlackFriday", JSONObject.NULL));
        }
    }

    @Test
    public void theDueHalfPriceOfferOpensThePlansAndIsShownOnce() throws Exception {
        ParseTestSupport.app();
        // Sets daysToHalfOff to 0 together with the other offer keys; the half-price dialog then
        // appears on the first start.
        ParseTestSupport.setConfig(new JSONObject().put("daysToHalfOff", 0).put("daysToOfferTrial", 3650)
                .put("isBlackFriday", false).put("promoAlert", JSONObject.NULL));
        try {
            MainActivity activity = start();
            ParseTestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DIALOG_HALF") != null);
            ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_HALF"))
                    .getDialog().findViewById(R.id.action_half).performClick();
            Intent plans = shadowOf(activity).getNextStartedActivity();
            assertEquals(PremiumActivity.class.getName(), plans.getComponent().getClassName());
            // The plans screen is told through isCommunicatedHalf that it was opened from the
            // half-price offer.
            assertTrue(plans.getBooleanExtra("isCommunicatedHalf", false));

            // The next start hears from the config that an offer was already made today.
            MainActivity again = start();
            ParseTestSupport.await(() -> ShadowLog.getLogsForTag("promo").stream()
                    .anyMatch(log -> log.msg.startsWith("Already Today")));
            assertNull(again.getSupportFragmentManager().findFragmentByTag("DIALOG_HALF"));
        } finally {
            ParseTestSupport.setConfig(new JSONObject().put("daysToHalfOff", JSONObject.NULL)
                    .put("daysToOfferTrial", JSONObject.NULL).put("isBlackFriday", JSONObject.NULL));
        }
    }

    @Test
    public void aPromoLinkTooShortForAPromoIsIgnored() throws Exception {
        ParseTestSupport.app();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("https://financas.example/invite?promo=promo_50_off"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The config callback reads the promo, then looks up nothing for a short one.
        ParseTestSupport.await(() -> !ShadowLog.getLogsForTag("promo getPromo").isEmpty());
        // Runs whatever the config callback posted before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Nothing is logged under the promo tag and the activity stays open, so the short promo
        // code led to no offer.
        assertTrue(ShadowLog.getLogsForTag("promo").isEmpty());
    }
}
