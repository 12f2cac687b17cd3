/*
 * Exercises the budget list and the budget form against the app's local database, with GroupDao
 * for categories, TransactionDbAdapter for spending and the budget content URI for goals.
 * AsyncTasks go to a paused executor, so nothing loads until settle() runs the queued work and
 * idles the main looper. Spending is dated relative to the current month, so tests can check which
 * months count. The form and list controllers are driven by hand to mimic returning from the form.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.StartApp;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.CurrencyUtils;
import com.echo.holographlibrary.Line;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The budgets list, one card per budget, and the budget form opened from it. */
@RunWith(RobolectricTestRunner.class)
public class BudgetScreensTest {
    /**
     * JUnit builds a new instance for each test, so each test gets fresh adapters, which host()
     * opens.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final GroupDao groups = new GroupDao(RuntimeEnvironment.getApplication());
    private final TransactionDbAdapter transactions = new TransactionDbAdapter(RuntimeEnvironment.getApplication());
    /** Background work runs here, in the order it was started, only when the test says so. */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void host() {
        StartApp.bindBillingService();
        MainActivity.pinChecked = false;
        // Routing AsyncTask through the paused executor holds every load until settle().
        ShadowPausedAsyncTask.overrideExecutor(background);
        groups.open();
        transactions.open();
    }

    /** Runs the started tasks and delivers their results. */
    private void settle() {
        // Results delivered on the main looper can start further tasks, so the loop repeats until
        // none are queued. The do-while runs at least one pass even when nothing is queued yet.
        do {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.hasQueuedTasks());
    }

    private void spend(long group, double value, int monthsAgo) {
        // The date moves back monthsAgo months, and a negative value moves it forward, which is
        // how future months get spending.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -monthsAgo);
        // The group id is passed as text, and the same timestamp fills both date arguments.
        transactions.insert("x", String.valueOf(group), date.getTimeInMillis(), 1, value, "1", 1, date.getTimeInMillis(), null, 0);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static View card(BudgetListActivity list) {
        return ((ViewGroup) list.findViewById(R.id.budgets)).getChildAt(0);
    }

    @Test
    public void theDashboardOpensTheBudgetsWithThisMonthsSpentAndRest() {
        // The category is inserted raw with _id 200 so the budget can refer to it by a fixed id.
        ContentValues market = new ContentValues();
        market.put("_id", 200);
        market.put("name", "Mercado");
        groups.getDatabase().insert("groups", null, market);
        ContentValues goal = new ContentValues();
        goal.put("categoryId", 200);
        goal.put("value", 500.0);
        resolver.insert(BudgetContract.contentUri, goal);
        // Only the 100 and 50 spent on category 200 this month count: 150 against the 500 goal
        // leaves 350. The 40 from two months back and the 80 on category 1 are left out.
        spend(200, 100.0, 0);
        spend(200, 50.0, 0);
        spend(200, 40.0, 2);
        spend(1, 80.0, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dashboard's budgets button must start BudgetListActivity, and that same intent then
        // builds the list.
        main.findViewById(R.id.action_budgets).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BudgetListActivity.class.getName(), opened.getComponent().getClassName());
        BudgetListActivity list = Robolectric.buildActivity(BudgetListActivity.class, opened).setup().get();
        settle();

        View card = card(list);
        assertEquals("Mercado", text(card, R.id.name));
        assertEquals(CurrencyUtils.formatCurrency(500.0), text(card, R.id.value_limit));
        assertEquals(CurrencyUtils.formatCurrency(150.0), text(card, R.id.value_atual));
        assertEquals(CurrencyUtils.formatCurrency(350.0) + " " + list.getString(R.string.budget_rest), text(card, R.id.value_rest));
        SeekBar progress = (SeekBar) card.findViewById(R.id.progress);
        // The expected 15 is half of 30, the percentage that 150 is of 500, while the primary
        // progress stays 0.
        assertEquals(15, progress.getSecondaryProgress());
        assertEquals(0, progress.getProgress());
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bothComingMonthsAreChartedAsComingMonths() {
        ContentValues goal = new ContentValues();
        goal.put("categoryId", groups.insertName("Mercado"));
        goal.put("value", 500.0);
        resolver.insert(BudgetContract.contentUri, goal);
        // monthsAgo runs 0, -1 and -2: one spend this month and one in each of the next two
        // months.
        for (int monthsAgo = 0; monthsAgo >= -2; monthsAgo--) {
            spend(goal.getAsLong("categoryId"), 100.0, monthsAgo);
        }
        BudgetListActivity list = Robolectric.buildActivity(BudgetListActivity.class).setup().get();
        settle();

        // The chart's lines field is read by reflection: the first series holds one point, and the
        // second holds two, one for each coming month.
        List<Line> series = (List<Line>) ReflectionHelpers.getField(card(list).findViewById(R.id.graph), "lines");
        assertEquals(1, series.get(0).getSize());
        assertEquals(2, series.get(1).getSize());
    }

    private static BudgetActivity form(Intent intent) throws Exception {
        return form(Robolectric.buildActivity(BudgetActivity.class, intent).setup());
    }

    private static BudgetActivity form(ActivityController<BudgetActivity> controller) throws Exception {
        BudgetActivity form = controller.get();
        // The category spinner's adapter is set asynchronously, so every form waits for it before
        // use.
        ParseTestSupport.await(() -> form.categorySpinner.getAdapter() != null);
        return form;
    }

    private void saveAndReturn(BudgetActivity form, ActivityController<BudgetListActivity> list) {
        form.findViewById(R.id.button_positive).performClick();
        settle();
        assertTrue(form.isFinishing());
        // Pausing and resuming the list stands in for coming back from the finished form, and the
        // settle afterwards runs the reload that follows.
        list.pause().resume();
        settle();
    }

    /**
     * Columns come back in the order requested, so index 1 is categoryId and index 2 is value.
     */
    private Cursor goals() {
        return resolver.query(BudgetContract.contentUri, new String[] {"_id", "categoryId", "value"}, null, null, null);
    }

    @Test
    public void aBudgetIsAddedEditedOnAllCategoriesAndDeletedFromTheList() throws Exception {
        long market = groups.insertName("Mercado");
        // Mercado has 150 spent this month and no budget yet, so the list starts with its empty
        // view.
        spend(market, 150.0, 0);
        ActivityController<BudgetListActivity> controller = Robolectric.buildActivity(BudgetListActivity.class).setup();
        BudgetListActivity list = controller.get();
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());

        list.findViewById(R.id.add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        BudgetActivity create = form(add);
        assertEquals(create.getString(R.string.title_budget_new), create.getSupportActionBar().getTitle());
        Spinner categories = create.categorySpinner;
        // The spinner is matched by item id rather than position to select Mercado.
        for (int i = 0; i < categories.getCount(); i++) {
            if (categories.getItemIdAtPosition(i) == market) categories.setSelection(i);
        }
        ((EditText) create.findViewById(R.id.value)).setText("500");
        saveAndReturn(create, controller);
        assertEquals("Mercado", text(card(list), R.id.name));
        // 500 less the 150 spent leaves 350.
        assertEquals(CurrencyUtils.formatCurrency(350.0) + " " + list.getString(R.string.budget_rest), text(card(list), R.id.value_rest));

        // The edit survives a recreation, and "all categories" clears the budget's category.
        card(list).performClick();
        ActivityController<BudgetActivity> editing = Robolectric.buildActivity(BudgetActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // The form is awaited once, then recreated, and the edits go to the recreated instance.
        form(editing);
        BudgetActivity edit = form(editing.recreate());
        ((EditText) edit.findViewById(R.id.value)).setText("100");
        ((CheckBox) edit.findViewById(R.id.budget_all_category)).setChecked(true);
        saveAndReturn(edit, controller);
        try (Cursor c = goals()) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            // Checking all categories stores category 0 along with the new value 100.
            assertEquals(0, c.getLong(1));
            assertEquals(100.0, c.getDouble(2), 0);
        }
        assertEquals(list.getString(R.string.budget_all_category), text(card(list), R.id.name));
        // 150 spent against a limit of 100 leaves -50, shown with budget_over, and the progress of
        // 75 is half of that 150%.
        assertEquals(CurrencyUtils.formatCurrency(-50.0) + " " + list.getString(R.string.budget_over), text(card(list), R.id.value_rest));
        assertEquals(75, ((SeekBar) card(list).findViewById(R.id.progress)).getProgress());

        card(list).performClick();
        BudgetActivity delete = form(shadowOf(list).getNextStartedActivity());
        // Deleting asks for confirmation, and after the positive button the form finishes and the
        // resumed list shows the empty view.
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(delete.isFinishing());
        controller.pause().resume();
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        assertFalse(((ViewGroup) list.findViewById(R.id.budgets)).getChildCount() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "pt-rBR-w360dp-h640dp")
    public void aCardsAmountsStayOnOneLineOnAPhone() {
        // A pt-BR phone 360dp wide, with 1234.56 spent against 1200, and native graphics lays out
        // real text so getLineCount reflects any wrapping.
        ContentValues goal = new ContentValues();
        goal.put("categoryId", groups.insertName("Mercado"));
        goal.put("value", 1200.0);
        resolver.insert(BudgetContract.contentUri, goal);
        spend(goal.getAsLong("categoryId"), 1234.56, 0);
        BudgetListActivity list = Robolectric.buildActivity(BudgetListActivity.class).setup().get();
        settle();

        for (int id : new int[] {R.id.value_limit, R.id.value_atual, R.id.value_rest}) {
            TextView amount = (TextView) card(list).findViewById(id);
            assertEquals(amount.getText().toString(), 1, amount.getLineCount());
        }
    }
}
