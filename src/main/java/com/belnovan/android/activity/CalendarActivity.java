/*
 * Shows a year of income, expense, net and running-total figures, one block per month, for the
 * accounts chosen in a filter dialog. onCreate inflates twelve copies of one month layout, opens
 * the five database helpers, derives each month's first and last millisecond from the shared
 * calendar, and fills every block through refreshTotals. The calendar field carries the shown
 * year. prev and next move it by one year, then recompute the ranges and figures. Returning from
 * another activity reopens the helpers and refreshes. The projectedTotals flag, read from
 * settings, picks projected or confirmed sums for every query.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.adapter.DatabaseAdapter;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dao.TransactionDao;
import com.belnovan.android.dao.TransactionTotals;
import com.belnovan.android.dialog.AccountsDialogBuilder;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarActivity extends AppCompatActivity {

    /**
     * One of the five database helpers; each is created in initHelpers, opened by openHelpers and
     * closed in onDestroy.
     */
    private AccountAdapter accountAdapter;

    /**
     * When true every total, expense and income query asks for projected sums, when false for
     * confirmed ones; it starts true, but onCreate replaces it with the stored setting before the
     * first refresh.
     */
    Boolean projectedTotals = true;

    /**
     * Holds the displayed year; computeMonthRanges overwrites its month, day and time on every
     * pass, so only YEAR carries over between calls, and prev and next change it.
     */
    private Calendar calendar;

    private DatabaseAdapter databaseAdapter;
    private TransactionDao transactionDao;
    private SettingsDao settingsStore;
    /**
     * Source of every figure shown; openHelpers checks its database like the other helpers.
     */
    private TransactionTotals totalsCalculator;

    /**
     * Income, expense, net and running-total labels, one per month, taken from twelve inflated
     * copies of the same month layout.
     */
    private TextView janIncome, febIncome, marIncome, aprIncome, mayIncome, junIncome, julIncome, augIncome, sepIncome, octIncome, novIncome, decIncome;
    private TextView janExpense, febExpense, marExpense, aprExpense, mayExpense, junExpense, julExpense, augExpense, sepExpense, octExpense, novExpense, decExpense;
    private TextView janTotal, febTotal, marTotal, aprTotal, mayTotal, junTotal, julTotal, augTotal, sepTotal, octTotal, novTotal, decTotal;
    private TextView janAccumulated, febAccumulated, marAccumulated, aprAccumulated, mayAccumulated, junAccumulated, julAccumulated, augAccumulated, sepAccumulated, octAccumulated, novAccumulated, decAccumulated;

    /**
     * Label in the activity layout showing the year held by calendar.
     */
    private TextView yearLabel;

    /**
     * The account ids picked in the filter dialog, kept as an empty list from onCreate until then
     * and passed as-is to every totals call; isSingleAccount() checks its size.
     */
    ArrayList accountIds;

    /**
     * Must run after setContentView, since it looks up R.id.months in the activity layout, and
     * before refreshTotals, which writes into every label found here.
     */
    protected void initMonthViews() {
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.months);
        LayoutInflater inflater = getLayoutInflater();
        // Each copy is inflated with a null parent and added afterwards; the ids repeat across
        // copies, which is why every lookup below goes through the freshly inflated view rather
        // than the activity.
        View view = inflater.inflate(R.layout.calendar_month, null);

        janIncome = (TextView) view.findViewById(R.id.income_january);
        janExpense = (TextView) view.findViewById(R.id.expense_january);
        janTotal = (TextView) view.findViewById(R.id.total_january);
        janAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        // January's button keeps the text from the layout; every later copy sets its own month
        // name.
        Button monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setOnClickListener(new JanuaryRangeClickListener(this));
        layout.addView(view);


        // The variable is reused, but the previous copy is already attached, so the fields set
        // above still point into it.
        view = inflater.inflate(R.layout.calendar_month, null);

        febIncome = (TextView) view.findViewById(R.id.income_january);
        febExpense = (TextView) view.findViewById(R.id.expense_january);
        febTotal = (TextView) view.findViewById(R.id.total_january);
        febAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.february));
        monthButton.setOnClickListener(new FebruaryRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        marIncome = (TextView) view.findViewById(R.id.income_january);
        marExpense = (TextView) view.findViewById(R.id.expense_january);
        marTotal = (TextView) view.findViewById(R.id.total_january);
        marAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.march));
        monthButton.setOnClickListener(new MarchRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        aprIncome = (TextView) view.findViewById(R.id.income_january);
        aprExpense = (TextView) view.findViewById(R.id.expense_january);
        aprTotal = (TextView) view.findViewById(R.id.total_january);
        aprAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.april));
        monthButton.setOnClickListener(new AprilRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        mayIncome = (TextView) view.findViewById(R.id.income_january);
        mayExpense = (TextView) view.findViewById(R.id.expense_january);
        mayTotal = (TextView) view.findViewById(R.id.total_january);
        mayAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.may));
        monthButton.setOnClickListener(new MayRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        junIncome = (TextView) view.findViewById(R.id.income_january);
        junExpense = (TextView) view.findViewById(R.id.expense_january);
        junTotal = (TextView) view.findViewById(R.id.total_january);
        junAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.june));
        monthButton.setOnClickListener(new JuneRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        julIncome = (TextView) view.findViewById(R.id.income_january);
        julExpense = (TextView) view.findViewById(R.id.expense_january);
        julTotal = (TextView) view.findViewById(R.id.total_january);
        julAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.july));
        monthButton.setOnClickListener(new JulyRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        augIncome = (TextView) view.findViewById(R.id.income_january);
        augExpense = (TextView) view.findViewById(R.id.expense_january);
        augTotal = (TextView) view.findViewById(R.id.total_january);
        augAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.august));
        monthButton.setOnClickListener(new AugustRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        sepIncome = (TextView) view.findViewById(R.id.income_january);
        sepExpense = (TextView) view.findViewById(R.id.expense_january);
        sepTotal = (TextView) view.findViewById(R.id.total_january);
        sepAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.setember));
        monthButton.setOnClickListener(new SeptemberRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        octIncome = (TextView) view.findViewById(R.id.income_january);
        octExpense = (TextView) view.findViewById(R.id.expense_january);
        octTotal = (TextView) view.findViewById(R.id.total_january);
        octAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.october));
        monthButton.setOnClickListener(new OctoberRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        novIncome = (TextView) view.findViewById(R.id.income_january);
        novExpense = (TextView) view.findViewById(R.id.expense_january);
        novTotal = (TextView) view.findViewById(R.id.total_january);
        novAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.november));
        monthButton.setOnClickListener(new NovemberRangeClickListener(this));
        layout.addView(view);

        view = inflater.inflate(R.layout.calendar_month, null);

        decIncome = (TextView) view.findViewById(R.id.income_january);
        decExpense = (TextView) view.findViewById(R.id.expense_january);
        decTotal = (TextView) view.findViewById(R.id.total_january);
        decAccumulated = (TextView) view.findViewById(R.id.acumulado_january);

        monthButton = (Button) view.findViewById(R.id.goTo_january);
        monthButton.setText(getString(R.string.december));
        monthButton.setOnClickListener(new DecemberRangeClickListener(this));
        layout.addView(view);

        // Looked up in the activity layout, not in a month copy.
        yearLabel = (TextView) findViewById(R.id.year);
    }

    /**
     * Only constructs the helpers; queries need openHelpers to run afterwards.
     */
    private void initHelpers() {
        databaseAdapter = new DatabaseAdapter(this);
        totalsCalculator = new TransactionTotals(this);
        accountAdapter = new AccountAdapter(this);
        transactionDao = new TransactionDao(this);
        settingsStore = new SettingsDao(this);
    }

    /**
     * Opens each helper whose database is unset or closed and leaves open ones alone, so repeated
     * calls do not reopen anything; onActivityResult calls it again before refreshing.
     */
    private void openHelpers() {
        if (accountAdapter.getDatabase() == null || !accountAdapter.getDatabase().isOpen()) {
            accountAdapter.open();
        }

        if (totalsCalculator.getDatabase() == null || !totalsCalculator.getDatabase().isOpen()) {
            totalsCalculator.open();
        }

        if (transactionDao.getDatabase() == null || !transactionDao.getDatabase().isOpen()) {
            transactionDao.open();
        }

        if (settingsStore.getDatabase() == null || !settingsStore.getDatabase().isOpen()) {
            settingsStore.open();
        }
        if (databaseAdapter.getDatabase() == null || !databaseAdapter.getDatabase().isOpen()) {
            databaseAdapter.open();
        }
    }

    /**
     * The null checks cover a destroy that happens before initHelpers ran; helpers are closed in
     * the same order they are opened.
     */
    private void closeHelpers() {
        if (accountAdapter != null) {
            accountAdapter.close();
        }

        if (totalsCalculator != null) {
            totalsCalculator.close();
        }

        if (transactionDao != null) {
            transactionDao.close();
        }

        if (settingsStore != null) {
            settingsStore.close();
        }
        if (databaseAdapter != null) {
            databaseAdapter.close();
        }

    }

    // 0 moves the calendar to the start of the day, anything else to its end
    private void setMonthBounds(int bound) {
        // Both the 24-hour field and the 12-hour HOUR plus AM_PM pair get matching values, so
        // whichever Calendar resolves from, the start is 00:00:00.000 and the end 23:59:59.999.
        if (bound == 0) {
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.HOUR, calendar.getActualMinimum(Calendar.HOUR));
            calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.AM_PM, Calendar.AM);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.HOUR, calendar.getActualMaximum(Calendar.HOUR));
            calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
            calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
            calendar.set(Calendar.AM_PM, Calendar.PM);
        }
    }

    /**
     * Fills the 24 start and end fields for the year in calendar: each month's first day at
     * 00:00:00.000 and last day at 23:59:59.999, as epoch milliseconds in the calendar's time
     * zone. The month is set before the day's maximum is read, so February ends on 28 or 29
     * depending on the year.
     */
    private void computeMonthRanges() {
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        // The day goes back to the first straight after the month is set, and the last day is read
        // only after that, so the maximum is taken for this month and not for a leftover day from
        // the previous one.
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        janStart = calendar.getTimeInMillis();

        // getActualMaximum gives 31 for January; the calendar is left on that day until the next
        // month's steps reset it.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        janEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        febStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        febEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.MARCH);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        marStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        marEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.APRIL);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        aprStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        aprEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.MAY);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        mayStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        mayEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.JUNE);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        junStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        junEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.JULY);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        julStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        julEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.AUGUST);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        augStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        augEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        sepStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        sepEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.OCTOBER);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        octStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        octEnd = calendar.getTimeInMillis();

        calendar.set(Calendar.MONTH, Calendar.NOVEMBER);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        novStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        novEnd = calendar.getTimeInMillis();

        // After December the calendar rests on the year's last millisecond, which still carries
        // the same YEAR for updateYearLabel.
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));
        setMonthBounds(0);
        decStart = calendar.getTimeInMillis();

        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        setMonthBounds(1);
        decEnd = calendar.getTimeInMillis();
    }

    /**
     * Fills all 48 labels from the current accountIds, projectedTotals and month bounds. Within
     * each month, expense and income go first because setDifference reads the amounts they store
     * as tags. accountIds must be non-null, since every query calls isSingleAccount.
     */
    final void refreshTotals() {
        setPeriodExpense(accountIds, janExpense, janStart, janEnd);
        setPeriodIncome(accountIds, janIncome, janStart, janEnd);
        // The running total takes only the month's end, so it covers everything up to that instant
        // rather than the month alone.
        setAccumulatedTotal(accountIds, janAccumulated, janEnd);
        setDifference(janTotal, janIncome, janExpense);

        setPeriodExpense(accountIds, febExpense, febStart, febEnd);
        setPeriodIncome(accountIds, febIncome, febStart, febEnd);
        setAccumulatedTotal(accountIds, febAccumulated, febEnd);
        setDifference(febTotal, febIncome, febExpense);

        setPeriodExpense(accountIds, marExpense, marStart, marEnd);
        setPeriodIncome(accountIds, marIncome, marStart, marEnd);
        setAccumulatedTotal(accountIds, marAccumulated, marEnd);
        setDifference(marTotal, marIncome, marExpense);

        setPeriodExpense(accountIds, aprExpense, aprStart, aprEnd);
        setPeriodIncome(accountIds, aprIncome, aprStart, aprEnd);
        setAccumulatedTotal(accountIds, aprAccumulated, aprEnd);
        setDifference(aprTotal, aprIncome, aprExpense);

        setPeriodExpense(accountIds, mayExpense, mayStart, mayEnd);
        setPeriodIncome(accountIds, mayIncome, mayStart, mayEnd);
        setAccumulatedTotal(accountIds, mayAccumulated, mayEnd);
        setDifference(mayTotal, mayIncome, mayExpense);

        setPeriodExpense(accountIds, junExpense, junStart, junEnd);
        setPeriodIncome(accountIds, junIncome, junStart, junEnd);
        setAccumulatedTotal(accountIds, junAccumulated, junEnd);
        setDifference(junTotal, junIncome, junExpense);

        setPeriodExpense(accountIds, julExpense, julStart, julEnd);
        setPeriodIncome(accountIds, julIncome, julStart, julEnd);
        setAccumulatedTotal(accountIds, julAccumulated, julEnd);
        setDifference(julTotal, julIncome, julExpense);

        setPeriodExpense(accountIds, augExpense, augStart, augEnd);
        setPeriodIncome(accountIds, augIncome, augStart, augEnd);
        setAccumulatedTotal(accountIds, augAccumulated, augEnd);
        setDifference(augTotal, augIncome, augExpense);

        setPeriodExpense(accountIds, sepExpense, sepStart, sepEnd);
        setPeriodIncome(accountIds, sepIncome, sepStart, sepEnd);
        setAccumulatedTotal(accountIds, sepAccumulated, sepEnd);
        setDifference(sepTotal, sepIncome, sepExpense);

        setPeriodExpense(accountIds, octExpense, octStart, octEnd);
        setPeriodIncome(accountIds, octIncome, octStart, octEnd);
        setAccumulatedTotal(accountIds, octAccumulated, octEnd);
        setDifference(octTotal, octIncome, octExpense);

        setPeriodExpense(accountIds, novExpense, novStart, novEnd);
        setPeriodIncome(accountIds, novIncome, novStart, novEnd);
        setAccumulatedTotal(accountIds, novAccumulated, novEnd);
        setDifference(novTotal, novIncome, novExpense);

        setPeriodExpense(accountIds, decExpense, decStart, decEnd);
        setPeriodIncome(accountIds, decIncome, decStart, decEnd);
        setAccumulatedTotal(accountIds, decAccumulated, decEnd);
        setDifference(decTotal, decIncome, decExpense);
    }

    private void setAccumulatedTotal(ArrayList accountIds, TextView target, Long date) {
        double amount = getTotal(accountIds, date);
        setAmount(target, amount);
    }

    /**
     * Same projected or confirmed switch as the expense and income getters; the single-account
     * flag is derived from accountIds on each call.
     */
    private double getTotal(ArrayList accountIds, Long date) {
        if (projectedTotals) {
            return totalsCalculator.getTotal(accountIds, date, isSingleAccount());
        }
        return totalsCalculator.getConfirmedTotal(accountIds, date, isSingleAccount());
    }

    /**
     * True only for exactly one id; an empty list, as right after onCreate, gives false.
     */
    private boolean isSingleAccount() {
        if (accountIds.size() == 1) {
            return true;
        }
        return false;
    }

    /**
     * The tag keeps the amount as returned, for setDifference, while the label shows it negated;
     * if getExpenseTotal returns 150, the tag holds 150 and the text shows the formatted -150 in
     * red.
     */
    private void setPeriodExpense(ArrayList accountIds, TextView target, Long start, Long end) {
        double amount = getExpenseTotal(accountIds, start, end);
        // Keyed by the view's own id; setTag(int, Object) accepts it because R.id values are
        // application resource ids.
        target.setTag(target.getId(), amount);
        amount = 0 - amount;
        setAmount(target, amount);
    }

    /**
     * Unlike the expense path, the amount is shown as returned, and the same value is stored as a
     * tag for setDifference.
     */
    private void setPeriodIncome(ArrayList accountIds, TextView target, Long start, Long end) {
        double amount = getIncomeTotal(accountIds, start, end);
        target.setTag(target.getId(), amount);
        setAmount(target, amount);
    }

    private double getExpenseTotal(ArrayList accountIds, Long dateStart, Long dateEnd) {
        if (projectedTotals) {
            return totalsCalculator.getExpense(accountIds, dateStart, dateEnd, isSingleAccount());
        }
        return totalsCalculator.getConfirmedExpense(accountIds, dateStart, dateEnd, isSingleAccount());
    }

    private double getIncomeTotal(ArrayList accountIds, Long dateStart, Long dateEnd) {
        if (projectedTotals) {
            return totalsCalculator.getIncome(accountIds, dateStart, dateEnd, isSingleAccount());
        }
        return totalsCalculator.getConfirmedIncome(accountIds, dateStart, dateEnd, isSingleAccount());
    }

    /**
     * Writes income minus expense into target, both read from the raw tags rather than from the
     * displayed text.
     */
    private void setDifference(TextView target, TextView positive, TextView negative) {
        // Throws if the tag is missing. Callers must first fill both views through setPeriodExpense
        // or setPeriodIncome.
        double neg = (Double) negative.getTag(negative.getId());
        double pos = (Double) positive.getTag(positive.getId());

        // With an income tag of 500 and an expense tag of 150 the net is 350 and gets the positive
        // color; equal tags give 0 and black.
        double diff = pos - neg;
        setAmount(target, diff);
    }

    /**
     * The text and its color both come from the same amount, so a negated expense is colored as
     * negative.
     */
    private void setAmount(TextView target, double amount) {
        String label = CurrencyUtils.formatCurrency(amount);
        target.setText(label);
        setAmountColor(target, amount);
    }

    /**
     * Positive amounts get the fixed ARGB constant, negative ones red, and exactly zero black; NaN
     * fails both comparisons and also ends up black.
     */
    private void setAmountColor(TextView target, double amount) {
        if (amount > 0) {
            target.setTextColor(0xFF698B22);
        } else {
            if (amount < 0) {
                target.setTextColor(Color.RED);
            } else {
                target.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * A new formatter is built on each call; it uses the default zone, as Calendar.getInstance
     * does, so the printed four-digit year matches calendar's YEAR field.
     */
    private void updateYearLabel() {
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        yearFormat.setTimeZone(TimeZone.getDefault());
        String label = yearFormat.format(calendar.getTime());
        yearLabel.setText(label);
    }

    /**
     * Preferences come back with request code 2 and the transactions screen with request code 1;
     * any result reopens the helpers first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reopened before anything else because both branches below query the helpers.
        openHelpers();

        // Result code 99 makes this screen finish with the same code, so a chain of screens
        // started for a result can close together; no refresh is done then.
        if (resultCode == 99) {
            finishWithResult();
            return;
        }

        // Request 2 is the preferences screen opened from the menu, where the projection setting
        // may have changed, so it is reread before refreshing; any other request refreshes with
        // the current flag.
        if (requestCode == 2) {
            projectedTotals = settingsStore.isCalendarTotalProjected();
            refreshTotals();
        } else {
            refreshTotals();
        }
    }

    /**
     * Finishes with result code 99, the same code onActivityResult treats as a request to finish.
     */
    public void finishWithResult() {
        setResult(99);
        finish();
    }

    /**
     * Moves back one year, then relabels, recomputes the month bounds and refreshes in that order,
     * because refreshTotals reads the bounds.
     */
    @OnClick(R.id.prev)
    public void prev() {
        calendar.add(Calendar.YEAR, -1);
        updateYearLabel();
        computeMonthRanges();
        refreshTotals();
    }

    /**
     * Mirrors prev going forward; the calendar sits on December's last day, which exists in every
     * year, so adding a year never has to clamp the day.
     */
    @OnClick(R.id.next)
    public void next() {
        calendar.add(Calendar.YEAR, 1);
        updateYearLabel();
        computeMonthRanges();
        refreshTotals();
    }

    // shows the transactions of the given period
    void openTransactions(Long dateStart, Long dateEnd) {
        // Request code 1 routes the return to onActivityResult, which refreshes the totals; the
        // period goes out as the date and date_end extras, with filter_selected set to 7.
        Intent intent = new Intent(this, TransactionActivity.class);
        intent.putExtra("filter_selected", 7);
        intent.putExtra("date", dateStart);
        intent.putExtra("date_end", dateEnd);
        startActivityForResult(intent, 1);
    }

    /**
     * The %s is filled with the same package-style string in onStart and onStop, so both calls
     * build one identical app URI.
     */
    static final Uri appUri = Uri.parse("android-app://%s/calendar/view");
    static final Uri siteUri = Uri.parse("http://app-site.example/2015/05/22/calendario");

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient appIndexClient;

    @Override
    public void onStart() {
        super.onStart();

        // Connected before the view call below, which goes through this client.
        appIndexClient.connect();

        String title = getString(R.string.app_link_calendar);

        // Reports this screen to app indexing with its title and web URI; onStop ends the same
        // view.
        AppIndex.AppIndexApi.view(appIndexClient, this,
                Uri.parse(String.format(appUri.toString(), "com.belnovan.android.activity")), title, siteUri, null);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The view is ended before the client it goes through is disconnected.
        AppIndex.AppIndexApi.viewEnd(appIndexClient, this,
                Uri.parse(String.format(appUri.toString(), "com.belnovan.android.activity")));

        appIndexClient.disconnect();
    }

    /**
     * Order matters here: the content view comes before injection and the month lookups, helpers
     * are opened before the projection setting is read, and calendar and bounds are set before the
     * first refresh. accountIds is set before that refresh as well, because isSingleAccount reads
     * its size.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        String oldUser = AppPreferences.getLastMail(this);
        // The login screen is started only when a previous login email is stored and no Parse user
        // is current; setup below continues either way. getLastMail must return a non-null string
        // here.
        if (oldUser.length() > 0) {
            ParseUser user = ParseUser.getCurrentUser();
            if (user == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("ARG_LOG_AND_GO", true);
                startActivity(intent);
            }
        }

        appIndexClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();

        // Runs the generated injector, which binds prev and next; it needs the content view set
        // above.
        ButterKnife.inject(this);

        initHelpers();
        openHelpers();

        // Replaces the default true before any totals are computed.
        projectedTotals = settingsStore.isCalendarTotalProjected();

        getSupportActionBar().setTitle(getString(R.string.menu_calendar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initMonthViews();

        // Starts at the current time in the default zone, so the first year shown is the current
        // one.
        calendar = Calendar.getInstance();
        computeMonthRanges();
        updateYearLabel();

        createFilterDialog();
        // Starts empty, so isSingleAccount is false for the first refresh.
        accountIds = new ArrayList();
        refreshTotals();

        // Get tracker.
        Tracker t = ((FinancasApplication) getApplication()).getTracker();
        // Set screen name.
        t.setScreenName("Calendar");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Month bounds in epoch milliseconds, from 00:00:00.000 on the first day to 23:59:59.999 on
     * the last; written by computeMonthRanges and read by refreshTotals.
     */
    long janStart, janEnd, febStart, febEnd, marStart, marEnd, aprStart, aprEnd;
    long mayStart, mayEnd, junStart, junEnd, julStart, julEnd, augStart, augEnd;
    long sepStart, sepEnd, octStart, octEnd, novStart, novEnd, decStart, decEnd;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.calendar, menu);
        return true;
    }

    /**
     * Home finishes the screen. Preferences opens with request code 2, which onActivityResult uses
     * to reread the projection setting. Filter shows the dialog built in onCreate, and other items
     * go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.preferences:
                Intent intent = new Intent(this, PreferencesActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.filter:
                showFilterDialog();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private AlertDialog filterDialog;
    AccountsDialogBuilder filterDialogBuilder;

    /**
     * Built once in onCreate; select-all is switched off before the dialog is created, and the
     * dialog is given a CalendarLoadListener holding this activity.
     */
    public void createFilterDialog() {
        filterDialogBuilder = new AccountsDialogBuilder(this);
        filterDialogBuilder.setSelectAll(false);
        filterDialog = filterDialogBuilder.createDialog(new CalendarLoadListener(this), true);
    }

    /**
     * Reuses the dialog made by createFilterDialog, so it can only work after onCreate has run.
     */
    public void showFilterDialog() {
        filterDialog.show();
    }

    /**
     * Closes the database helpers and dismisses the filter dialog so it does not stay attached to
     * the window of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeHelpers();
        if (filterDialogBuilder != null && filterDialog != null) {
            filterDialog.dismiss();
        }
    }

}
