/*
 * Tests the screens the dashboard opens: the day summary and the per-category pie. Each test
 * inserts transactions straight into the database on account "1", then checks the totals or
 * category rows the screen shows and the intent it starts for TransactionActivity. Both intents
 * carry filter_selected 7 and a date range that runs from midnight at the start of the period to
 * one millisecond before the next period begins. The pie's month is also checked after the
 * activity is recreated.
 */
package com.belnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovan.android.ParseTestSupport;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.DateFormatter;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The dashboard's "today" and pie buttons open these screens. */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest {
    /**
     * Opened fresh before each test; add writes through it.
     */
    private TransactionDbAdapter transactions;

    @Before
    public void database() {
        transactions = new TransactionDbAdapter(RuntimeEnvironment.getApplication());
        transactions.open();
    }

    /**
     * Uses the date for both timestamps; per the assertions below, cost 1 counts as an expense and
     * cost 0 as income.
     */
    private void add(String group, Calendar date, int cost, double value) {
        transactions.insert("x", group, date.getTimeInMillis(), cost, value, "1", 1, date.getTimeInMillis(), null, 0);
    }

    /**
     * Works on a clone so the caller's Calendar is left untouched.
     */
    private static Calendar startOfDay(Calendar day) {
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    @Test
    public void todayShowsTheDaysTotalsAndOpensTheDaysTransactions() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        add("1", today, 1, 40.0);
        add("2", today, 1, 15.0);
        add("8", today, 0, 100.0);
        // Yesterday's 999 must not count in today's totals.
        add("1", yesterday, 1, 999.0);

        NewsTodayActivity screen = Robolectric.buildActivity(NewsTodayActivity.class).setup().get();
        TextView expense = (TextView) screen.findViewById(R.id.despesa_dia);
        TextView income = (TextView) screen.findViewById(R.id.receita_dia);
        LinearLayout costRows = (LinearLayout) screen.findViewById(R.id.today_costs);
        // Waits for the income text and exactly two expense rows, today's 40 and 15.
        ParseTestSupport.await(() -> income.getText().length() > 0 && costRows.getChildCount() == 2);
        // 40 + 15 = 55 in expenses; the 100 with cost 0 is the income.
        assertEquals(CurrencyUtils.formatCurrency(55.0), expense.getText().toString());
        assertEquals(CurrencyUtils.formatCurrency(100.0), income.getText().toString());

        screen.findViewById(R.id.action_detail_day).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("filter_selected", 0));
        Calendar start = startOfDay(today);
        assertEquals(start.getTimeInMillis(), opened.getLongExtra("date", 0));
        start.add(Calendar.DAY_OF_MONTH, 1);
        // The end is the next midnight minus 1 ms, so the range covers the whole day.
        assertEquals(start.getTimeInMillis() - 1, opened.getLongExtra("date_end", 0));
    }

    /**
     * Lays the list out so view holders exist, then reads the name at that position.
     */
    private static String rowName(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name))
                .getText().toString();
    }

    @Test
    public void thePieListsTheMonthsExpenseCategoriesAndOpensOneForTheMonthShown() throws Exception {
        // The assertions show group n with its name at index n - 1: group "2" shows categories[1]
        // and group "5" shows categories[4].
        String[] categories = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.categories_array);
        Calendar now = Calendar.getInstance();
        Calendar lastMonth = (Calendar) now.clone();
        lastMonth.add(Calendar.MONTH, -1);
        add("2", now, 1, 80.0);
        add("3", now, 1, 30.0);
        // Group 4 is income and group 5 is last month, so the current month lists only groups 2
        // and 3.
        add("4", now, 0, 500.0);
        add("5", lastMonth, 1, 70.0);

        ChartPieActivity screen = Robolectric.buildActivity(ChartPieActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.categories_list);
        ParseTestSupport.await(() -> screen.adapter != null);
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(categories[1], rowName(list, 0));
        assertEquals(categories[2], rowName(list, 1));

        // prev moves to last month, where group 5 is the only expense.
        screen.findViewById(R.id.prev).performClick();
        ParseTestSupport.await(() -> screen.adapter.getItemCount() == 1);
        assertEquals(categories[4], rowName(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransactionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("filter_selected", 0));
        // The opened list is limited to the clicked category, group 5.
        assertEquals(5L, opened.getLongExtra("group__id", 0));
        Calendar start = startOfDay(lastMonth);
        // Midnight on the first of last month; the end is one millisecond before the first of the
        // current month.
        start.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(start.getTimeInMillis(), opened.getLongExtra("date", 0));
        start.add(Calendar.MONTH, 1);
        assertEquals(start.getTimeInMillis() - 1, opened.getLongExtra("date_end", 0));
    }

    @Test
    public void thePieKeepsTheMonthShownWhenTheScreenTurns() {
        ActivityController<ChartPieActivity> controller = Robolectric.buildActivity(ChartPieActivity.class).setup();
        controller.get().findViewById(R.id.prev).performClick();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);

        // Recreating the activity, as on rotation, must keep the month the user moved to.
        ChartPieActivity turned = controller.recreate().get();
        assertEquals(DateFormatter.formatCalendar(lastMonth, "MMMM"),
                ((TextView) turned.findViewById(R.id.label_month)).getText().toString());
        assertEquals(lastMonth.get(Calendar.MONTH), turned.currentMonth.get(Calendar.MONTH));
    }
}
