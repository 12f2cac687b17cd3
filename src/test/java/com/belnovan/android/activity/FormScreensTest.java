/*
 * Drives the account form, the goal form and the preferences screen under Robolectric and checks
 * what each one stores. The account form refuses to save until a colour is tapped. The goal form
 * inserts or edits a budget row and can delete it after a confirm dialog. BudgetActivity fills its
 * category spinner off the click path, so the goal tests wait with ParseTestSupport.await for the
 * adapter and for the form to finish. Results are read back from the provider, the account
 * adapter, SettingsDao and AppPreferences.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.StartApp;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The add-account and add-goal forms of the onboarding, and the preferences screen. */
@RunWith(RobolectricTestRunner.class)
public class FormScreensTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Runs StartApp.bindBillingService before each test, as MainActivityTest does too.
     */
    @Before
    public void host() {
        StartApp.bindBillingService();
    }

    /**
     * Drains the main looper so the delete dialog's handler and the spinner's selection callback
     * run before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAccountNeedsAColourAndIsSavedWithTheOneTapped() {
        AccountEditActivity form = Robolectric.buildActivity(AccountEditActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Poupança");
        AccountAdapter accounts = new AccountAdapter(form);
        accounts.open();

        // Pressing save with a name but no colour shows the error toast, keeps the form open and
        // writes nothing.
        form.findViewById(R.id.button_positive).performClick();
        assertEquals(form.getString(R.string.error_account_color), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        try (Cursor none = accounts.getAccounts(true)) {
            assertEquals(0, none.getCount());
        }

        ((ViewGroup) form.findViewById(R.id.colors_2)).getChildAt(0).performClick();
        // After the first swatch in colors_2 is tapped, save stores the account with that colour,
        // finishes the form and returns RESULT_OK.
        form.findViewById(R.id.button_positive).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        try (Cursor c = accounts.getAccounts(true)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getCount());
            assertEquals("Poupança", c.getString(c.getColumnIndexOrThrow("name")));
            // The stored int is compared with the resolved colour value of R.color.indigo, not
            // with its resource id.
            assertEquals(form.getResources().getColor(R.color.indigo), c.getInt(c.getColumnIndexOrThrow("color")));
        }
        accounts.close();
    }

    /**
     * Builds the form and waits until the spinner has an adapter; setting a selection earlier
     * would have no categories to pick from.
     */
    private static BudgetActivity budgetForm(Intent intent) throws Exception {
        BudgetActivity form = Robolectric.buildActivity(BudgetActivity.class, intent).setup().get();
        ParseTestSupport.await(() -> form.categorySpinner.getAdapter() != null);
        return form;
    }

    /**
     * The caller closes the returned cursor; the try-with-resources blocks below do so.
     */
    private Cursor goals() {
        return resolver.query(BudgetContract.contentUri, new String[]{"_id", "categoryId", "value"}, null, null, null);
    }

    @Test
    public void aNewGoalIsSavedForTheChosenCategory() throws Exception {
        BudgetActivity form = budgetForm(new Intent(RuntimeEnvironment.getApplication(), BudgetActivity.class));
        Spinner categories = form.categorySpinner;
        // The item id at position 2, not the position itself, is what must land in categoryId, as
        // the assertion below compares.
        categories.setSelection(2);
        ((EditText) form.findViewById(R.id.value)).setText("250,00");
        // Saving "250,00" stores 250.0, so the form accepts a comma as the decimal separator.
        form.findViewById(R.id.button_positive).performClick();
        // Saving completes after the click returns, so the test polls until the form finishes.
        ParseTestSupport.await(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        try (Cursor c = goals()) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals(categories.getItemIdAtPosition(2), c.getLong(1));
            assertEquals(250.0, c.getDouble(2), 0);
        }
    }

    @Test
    public void anExistingGoalIsEditedKeepingItsCategoryAndThenDeleted() throws Exception {
        ContentValues values = new ContentValues();
        values.put("categoryId", 3);
        values.put("value", 300.0);
        long id = ContentUris.parseId(resolver.insert(BudgetContract.contentUri, values));
        // The "_id" extra opens the form on that existing budget row.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), BudgetActivity.class).putExtra("_id", id);

        BudgetActivity form = budgetForm(edit);
        EditText value = (EditText) form.findViewById(R.id.value);
        // The stored 300.0 is shown as its double string "300.0".
        assertEquals("300.0", value.getText().toString());
        value.setText("450");
        form.findViewById(R.id.button_positive).performClick();
        ParseTestSupport.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        try (Cursor c = goals()) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            // The edit updates the same row: the id and category 3 stay, and only the value
            // changes.
            assertEquals(id, c.getLong(0));
            assertEquals(3, c.getLong(1));
            assertEquals(450.0, c.getDouble(2), 0);
        }

        // The same intent reopens the saved goal; the delete menu item then asks for confirmation.
        BudgetActivity again = budgetForm(edit);
        shadowOf(again).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm button's handler runs through the main looper before the form finishes and
        // the row is gone.
        idle();
        assertTrue(again.isFinishing());
        try (Cursor c = goals()) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void projectionChoicesAndTheBudgetMonthsAreSavedWhenLeaving() {
        ActivityController<PreferencesActivity> screen = Robolectric.buildActivity(PreferencesActivity.class).setup();
        PreferencesActivity prefs = screen.get();
        // Each click toggles one projection option; after a single click each, both read back as
        // false.
        prefs.findViewById(R.id.pref_calendar_projected).performClick();
        prefs.findViewById(R.id.pref_chart_projected).performClick();
        ((Spinner) prefs.findViewById(R.id.pref_budget_limit)).setSelection(2);
        idle();
        // The values are read only after pause, stop and destroy, so the test covers saving on
        // leaving the screen.
        screen.pause().stop().destroy();

        SettingsDao settings = new SettingsDao(prefs);
        settings.open();
        assertFalse(settings.isCalendarTotalProjected());
        assertFalse(settings.isChartTotalProjected());
        settings.close();
        // Spinner position 2 is read back as a budget limit of 2.
        assertEquals(2, AppPreferences.getLimitBudget(prefs));
    }

    @Test
    public void checkingThePinOpensThePinScreenToRegister() {
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        prefs.findViewById(R.id.pref_pin).performClick();

        // Checking the PIN option starts PINActivity for a result with is_register set, under
        // request code 16.
        ShadowActivity.IntentForResult opened = shadowOf(prefs).getNextStartedActivityForResult();
        assertEquals(PINActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertTrue(opened.intent.getBooleanExtra("is_register", false));
        assertEquals(16, opened.requestCode);
    }
}
