/*
 * Checks the expense reports and the yearly calendar against transactions written straight into
 * the database. fromDrawer opens the dashboard, taps a drawer row and, if asked, a button of the
 * reports dialog, returning the intent of the screen that was started; each test then builds that
 * screen from the intent and reads its rows and totals. Unconfirmed expenses count in the
 * projected column but not the current one, and the tests also follow the clicks that open the
 * transaction list with a date range.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovan.android.StartApp;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.dialog.DateRangeDialog;
import com.belnovan.android.dialog.DialogReports;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The reports (drawer "Relatórios" and its dialog) and the yearly calendar (drawer "Calendário"). */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The current year, so fixed-month dates land in the report's and calendar's starting year.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private String[] categories;
    private TransactionDbAdapter transactions;

    @Before
    public void data() {
        // MainActivity.pinChecked is static, so it is reset before each test that builds the
        // dashboard.
        StartApp.bindBillingService();
        MainActivity.pinChecked = false;
        categories = context.getResources().getStringArray(R.array.categories_array);
        transactions = new TransactionDbAdapter(context);
        // Opened once per test and used by every add call.
        transactions.open();
    }

    private void add(String group, Calendar date, int cost, double value, int confirm) {
        // The assertions show cost 1 as expense and 0 as income, and confirm 0 as counted only in
        // the projected total.
        transactions.insert("x", group, date.getTimeInMillis(), cost, value, "1", confirm, date.getTimeInMillis(), null, 0);
    }

    /** Noon of a day of this month (+ months). */
    private static Calendar day(int months, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        // day(-1, 28) is noon of the 28th of last month.
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Only the hour is set; minutes and seconds keep their current values, so the moment stays
        // within the chosen day.
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    /** Noon of a day of the given year; month as in Calendar. */
    private static Calendar date(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Clearing zeroes every field, so the time is exactly 12:00:00.000.
        c.clear();
        c.set(year, month, dayOfMonth, 12, 0);
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String money(double value) {
        return CurrencyUtils.formatCurrency(value);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row of the dashboard's drawer, then a button of the reports dialog if given; returns the screen it starts. */
    private static Intent fromDrawer(int row, int dialogButton) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drains whatever the dashboard started by itself, so the returned intent is the one the
        // tap opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the dashboard opened on its own
        }
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.drawerList);
        // The drawer's view holders exist only after measure and layout.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 2000);
        drawer.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        // 0 means the drawer row opens its screen directly, as the calendar row does.
        if (dialogButton != 0) {
            DialogReports reports = (DialogReports) main.getSupportFragmentManager().findFragmentByTag("DIALOG_REPORTS");
            reports.getDialog().findViewById(dialogButton).performClick();
            idle();
            // The dialog is gone after its button is tapped.
            assertNull(main.getSupportFragmentManager().findFragmentByTag("DIALOG_REPORTS"));
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The rows as drawn: "name projected current percent". */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convert view makes the adapter build each row fresh.
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.name) + " " + text(row, R.id.projected_value) + " "
                    + text(row, R.id.current_value) + " " + text(row, R.id.percent));
        }
        return rows;
    }

    private static String share(double part, double whole) {
        // Two decimals at most: share(150, 450) is 33.33%, share(70, 90) is 77.78%, in the default
        // locale's format.
        return new DecimalFormat("#.##").format(part * 100 / whole) + "%";
    }

    private static void pick(View button, Calendar date) {
        button.performClick();
        idle();
        // The date picker is the dialog most recently shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void expensesByCategoryTotalEachCategoryForThisMonthAndAChosenRange() throws Exception {
        // This month: category 1 has 100 confirmed plus 50 unconfirmed, category 2 has 300, and
        // the 1000 income is no expense; older months hold 70 and 20.
        add("1", day(0, 1), 1, 100.0, 1);
        add("1", day(0, 1), 1, 50.0, 0);
        add("2", day(0, 1), 1, 300.0, 1);
        add("8", day(0, 1), 0, 1000.0, 1);
        add("2", day(-1, 10), 1, 70.0, 1);
        add("1", day(-2, 10), 1, 20.0, 1);
        AppPreferences.setSortReport(context, 1);

        // Drawer row 5 opens the reports dialog; this button opens the by-category report.
        Intent intent = fromDrawer(5, R.id.report_category_cost);
        assertEquals(ReportCategoryActivity.class.getName(), intent.getComponent().getClassName());
        ReportCategoryActivity report = Robolectric.buildActivity(ReportCategoryActivity.class, intent).setup().get();
        ListView list = (ListView) report.findViewById(android.R.id.list);
        // "Este mês"
        report.getSupportActionBar().setSelectedNavigationItem(2);
        idle();
        // Category ids index categories from 1, so "1" is categories[0]; projected 150 against
        // current 100, and percentages are shares of the 450 projected total.
        assertEquals(List.of(categories[0] + " " + money(150) + " " + money(100) + " " + share(150, 450),
                categories[1] + " " + money(300) + " " + money(300) + " " + share(300, 450)), rows(list));
        // The total sums the projected column and leaves out the income.
        assertEquals(money(450), text(report.getWindow().getDecorView(), R.id.total));

        shadowOf(report).clickMenuItem(R.id.sort_value);
        // Sorting by value puts category 2's 300 first.
        assertEquals(categories[1], rows(list).get(0).split(" ")[0]);

        // "Outro…": from the first day two months ago to the 28th of last month
        report.getSupportActionBar().setSelectedNavigationItem(6);
        idle();
        DateRangeDialog range = report.filterDialog;
        // The range covers the 20 of two months ago and the 70 of last month, so the total is 90.
        pick(range.getStartButton(), day(-2, 1));
        pick(range.getEndButton(), day(-1, 28));
        range.getOkButton().performClick();
        assertEquals(List.of(categories[1] + " " + money(70) + " " + money(70) + " " + share(70, 90),
                categories[0] + " " + money(20) + " " + money(20) + " " + share(20, 90)), rows(list));
        assertEquals(money(90), text(report.getWindow().getDecorView(), R.id.total));

        // The first row is category 2, so the transaction list opens for group 2 with the picked
        // range as date and date_end.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(report).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2L, opened.getLongExtra("group__id", 0));
        assertEquals(7, opened.getIntExtra("filter_selected", 0));
        assertEquals(range.getStartMillis().longValue(), opened.getLongExtra("date", 0));
        assertEquals(range.getEndMillis().longValue(), opened.getLongExtra("date_end", 0));
    }

    @Test
    public void expensesByCategoryFollowTheProjectedSettingChangedInThePreferences() throws Exception {
        // 150 projected, of which 100 is confirmed.
        add("1", day(0, 1), 1, 100.0, 1);
        add("1", day(0, 1), 1, 50.0, 0);
        ActivityController<ReportCategoryActivity> screen = Robolectric.buildActivity(ReportCategoryActivity.class,
                fromDrawer(5, R.id.report_category_cost)).setup();
        ReportCategoryActivity report = screen.get();
        report.getSupportActionBar().setSelectedNavigationItem(2);
        idle();
        assertEquals(money(150), text(report.getWindow().getDecorView(), R.id.total));

        // Projected totals off in the preferences, then back to the report.
        shadowOf(report).clickMenuItem(R.id.preferences);
        Intent opened = shadowOf(report).getNextStartedActivity();
        // The report leaves the foreground while the preferences screen runs, as on a device.
        screen.pause().stop();
        ActivityController<PreferencesActivity> prefs = Robolectric.buildActivity(PreferencesActivity.class, opened).setup();
        // Toggles the projected totals off.
        prefs.get().findViewById(R.id.pref_chart_projected).performClick();
        prefs.pause().stop().destroy();
        // The report comes back to the foreground before the preferences screen's result reaches
        // it.
        screen.restart();
        shadowOf(report).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // Read as the result arrives: on a device onResume re-selecting the shown period reloads
        // nothing, while Robolectric's spinner reports every selection.
        assertEquals(money(100), text(report.getWindow().getDecorView(), R.id.total));
    }

    @Test
    public void expensesByMonthShowEachMonthAndTheYear() throws Exception {
        // Year total: 150 in January, 300 in February and 20 in March, so 470; the income and last
        // year's 999 are left out.
        add("1", date(year, Calendar.JANUARY, 10), 1, 100.0, 1);
        add("2", date(year, Calendar.JANUARY, 20), 1, 50.0, 0);
        add("8", date(year, Calendar.JANUARY, 10), 0, 1000.0, 1);
        add("2", date(year, Calendar.FEBRUARY, 10), 1, 300.0, 1);
        add("1", date(year, Calendar.MARCH, 31), 1, 20.0, 1);
        add("1", date(year - 1, Calendar.DECEMBER, 31), 1, 999.0, 1);
        // A transfer's expense leg, which no account filter (none ticked) leaves out.
        long february = date(year, Calendar.FEBRUARY, 15).getTimeInMillis();
        transactions.insertWithFlags("t", "1", february, 1, 200.0, "1", 1, february, 5L, 1, 0);

        Intent intent = fromDrawer(5, R.id.report_cost);
        assertEquals(ReportMonthlyActivity.class.getName(), intent.getComponent().getClassName());
        ReportMonthlyActivity report = Robolectric.buildActivity(ReportMonthlyActivity.class, intent).setup().get();
        ListView list = (ListView) report.findViewById(android.R.id.list);
        List<String> rows = rows(list);
        // One row per month.
        assertEquals(12, rows.size());
        // January's 150 projected and 100 current give share(150, 470), 31.91%.
        assertTrue(rows.get(0), rows.get(0).endsWith(" " + money(150) + " " + money(100) + " " + share(150, 470)));
        assertTrue(rows.get(1), rows.get(1).endsWith(" " + money(300) + " " + money(300) + " " + share(300, 470)));
        assertTrue(rows.get(2), rows.get(2).endsWith(" " + money(20) + " " + money(20) + " " + share(20, 470)));
        // A month without expenses shows zeros and a plain "0%".
        assertTrue(rows.get(3), rows.get(3).endsWith(" " + money(0) + " " + money(0) + " 0%"));
        assertEquals(money(470), text(report.getWindow().getDecorView(), R.id.total));

        // Position 2 is March.
        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(report).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("filter_selected", 0));
        assertEquals(2, opened.getIntExtra("cost", 0));
        Calendar march = Calendar.getInstance();
        march.clear();
        march.set(year, Calendar.MARCH, 1);
        // The range runs from March 1 at midnight to March 31 at 23:59:59 with zero milliseconds,
        // since clear zeroed them.
        assertEquals(march.getTimeInMillis(), opened.getLongExtra("date", 0));
        march.set(year, Calendar.MARCH, 31, 23, 59, 59);
        assertEquals(march.getTimeInMillis(), opened.getLongExtra("date_end", 0));

        // Last year holds only December's 999, so that row is 100% of a 999 total.
        report.findViewById(R.id.prev).performClick();
        assertEquals(String.valueOf(year - 1), text(report.getWindow().getDecorView(), R.id.year));
        assertEquals(money(999), text(report.getWindow().getDecorView(), R.id.total));
        assertTrue(rows(list).get(11).endsWith(" " + money(999) + " " + money(999) + " 100%"));
    }

    /** "income expense net running" of a month row of the calendar; January is 0. */
    private static String month(CalendarActivity calendar, int month) {
        // Each month row reuses the "_january" ids, so one lookup per row reads any month.
        View row = ((LinearLayout) calendar.findViewById(R.id.months)).getChildAt(month);
        return text(row, R.id.income_january) + " " + text(row, R.id.expense_january) + " "
                + text(row, R.id.total_january) + " " + text(row, R.id.acumulado_january);
    }

    @Test
    public void theCalendarShowsEachMonthsIncomeExpenseNetAndRunningTotal() throws Exception {
        // Last December's 500 income starts the running total; January nets 1000 - 150 = 850,
        // where the unconfirmed 50 still counts as expense.
        add("8", date(year - 1, Calendar.DECEMBER, 15), 0, 500.0, 1);
        add("8", date(year, Calendar.JANUARY, 10), 0, 1000.0, 1);
        add("1", date(year, Calendar.JANUARY, 31), 1, 100.0, 1);
        add("2", date(year, Calendar.JANUARY, 1), 1, 50.0, 0);
        add("2", date(year, Calendar.FEBRUARY, 28), 1, 300.0, 1);
        add("1", date(year, Calendar.DECEMBER, 31), 1, 20.0, 1);

        Intent intent = fromDrawer(1, 0);
        assertEquals(CalendarActivity.class.getName(), intent.getComponent().getClassName());
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        assertEquals(String.valueOf(year), text(calendar.getWindow().getDecorView(), R.id.year));
        // January's running total is 500 + 850 = 1350, then 1350 - 300 = 1050 in February, and
        // 1030 after December's 20.
        assertEquals(money(1000) + " " + money(-150) + " " + money(850) + " " + money(1350), month(calendar, 0));
        assertEquals(money(0) + " " + money(-300) + " " + money(-300) + " " + money(1050), month(calendar, 1));
        assertEquals(money(0) + " " + money(-20) + " " + money(-20) + " " + money(1030), month(calendar, 11));

        // Next year has no transactions, so each month is zero and the running total stays at
        // 1030.
        calendar.findViewById(R.id.next).performClick();
        idle();
        assertEquals(String.valueOf(year + 1), text(calendar.getWindow().getDecorView(), R.id.year));
        // A month with no expense shows a plain zero, not "-R$ 0,00".
        assertEquals(money(0) + " " + money(0) + " " + money(0) + " " + money(1030), month(calendar, 0));

        ((LinearLayout) calendar.findViewById(R.id.months)).getChildAt(1).findViewById(R.id.goTo_january).performClick();
        Intent opened = shadowOf(calendar).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("filter_selected", 0));
        Calendar february = Calendar.getInstance();
        february.clear();
        february.set(year + 1, Calendar.FEBRUARY, 1);
        assertEquals(february.getTimeInMillis(), opened.getLongExtra("date", 0));
        february.add(Calendar.MONTH, 1);
        // date_end is one millisecond before March 1, the last moment of February.
        assertEquals(february.getTimeInMillis() - 1, opened.getLongExtra("date_end", 0));
    }
}
