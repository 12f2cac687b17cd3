/*
 * Lists per-category totals, for income or cost as chosen by the "cost" extra, over a date range,
 * and shows their grand total. The range comes from the action bar's list navigation: each preset
 * computes startDate and endDate, and the chosen position is saved and reselected on resume. The
 * custom preset instead opens a DateRangeDialog whose buttons are handled by listener classes.
 * Account selection from AccountsDialogBuilder and the sort preference feed the GroupDao queries
 * in loadCursorData and updateTotal. These two are called together after each range or setting
 * change, while a sort change reloads only the list. The DAOs are opened in onCreate and after
 * each activity result, and closed in onDestroy.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.dao.DatePeriod;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.dao.SettingsDao;
import com.belnovan.android.dialog.AccountsDialogBuilder;
import com.belnovan.android.dialog.DateRangeDialog;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Creates the total by category.
 *
 */
public class ReportCategoryActivity extends android.support.v7.app.AppCompatActivity implements android.support.v7.app.ActionBar.OnNavigationListener {

  private ListView listView;
  private TextView totalText;
  private GroupDao categoryDatabase;

  /**
   * 0 means no date. showCustomDatePicker treats 0 as unset and shows today instead.
   */
  protected Long startDate = new Long(0);
  protected Long endDate = new Long(0);
  private SettingsDao settingsDatabase;
  /**
   * true selects type 1 in the GroupDao queries and false selects type 0.
   */
  private Boolean costMode;

  com.belnovan.android.cursor.adapter.ChartRowAdapter categoryAdapter;
  DateRangeDialog filterDialog;
  AccountsDialogBuilder filterOptionsDialog;

  AlertDialog filterMenuDialog;
  TextView infoFilterBar;

  private View emptyView;
  /**
   * Mirrors settingsDatabase.isChartTotalProjected() and is read again when preferences return.
   */
  private Boolean includeAll;

  @Override
  public void onStart(){
    super.onStart();
  }

  @Override
  public void onStop(){
    super.onStop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chart);

		Tracker tracker = ((FinancasApplication) getApplication()).getTracker();
		tracker.setScreenName("Report Category");
		tracker.send(new HitBuilders.AppViewBuilder()
				.build());

    // The DAOs must be open before the projected setting is read on the next line.
    initDatabases();
    ensureDatabasesOpen();

    includeAll = settingsDatabase.isChartTotalProjected();

    listView = (ListView) findViewById(android.R.id.list);
    emptyView = findViewById(android.R.id.empty);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_LIST);
    ArrayAdapter<CharSequence> aa = ArrayAdapter.createFromResource(this, R.array.options_filter_array, R.layout.dropdown_item_selected);
    aa.setDropDownViewResource(R.layout.dropdown_item);
    getSupportActionBar().setListNavigationCallbacks(aa, this);


    // Must run before any preset is applied, because loadCursorData and updateTotal read
    // filterOptionsDialog's selected ids.
    setupFilterDialog();

    totalText = (TextView) findViewById(R.id.total);
    // Sets costMode and initial dates from extras; a preset applied later overwrites the dates.
    readIntentDates();

    categoryAdapter = new com.belnovan.android.cursor.adapter.ChartRowAdapter(ReportCategoryActivity.this);
    listView.setAdapter(categoryAdapter);
    listView.setEmptyView(emptyView);

    listView.setOnItemClickListener( new ReportCategoryItemClickListener(this) );

    infoFilterBar = (TextView) findViewById(R.id.info_filter_bar);

    // The info bar appears only while no filter-bar click has been counted.
    if(AppPreferences.getFilterBarClicks(this) > 0)
    {
      infoFilterBar.setVisibility(View.GONE);
    }
    else
    {
      infoFilterBar.setOnClickListener(new ReportCategoryCloseListener(this));
      infoFilterBar.setVisibility(View.VISIBLE);
    }

    super.registerForContextMenu(listView);
  }

  private void initDatabases() {
    categoryDatabase = new GroupDao(this);
    settingsDatabase = new SettingsDao(this);
  }

  /**
   * Both calendars start from now. begin is set to HOUR 0, AM, 0 minutes and 0 seconds, which is
   * today at 00:00:00. end is set to HOUR 11, PM, 59 minutes and 59 seconds, which is today at
   * 23:59:59. Milliseconds are not reset.
   */
  private void applyFilterPreset(int itemPosition) {
    Calendar beginOfPeriod = Calendar.getInstance();
    beginOfPeriod.set(Calendar.HOUR, beginOfPeriod.getActualMinimum(Calendar.HOUR));
    beginOfPeriod.set(Calendar.MINUTE, beginOfPeriod.getActualMinimum(Calendar.MINUTE));
    beginOfPeriod.set(Calendar.SECOND, beginOfPeriod.getActualMinimum(Calendar.SECOND));
    beginOfPeriod.set(Calendar.AM_PM, Calendar.AM);

    Calendar endOfPeriod = Calendar.getInstance();
    endOfPeriod.set(Calendar.HOUR, endOfPeriod.getActualMaximum(Calendar.HOUR));
    endOfPeriod.set(Calendar.MINUTE, endOfPeriod.getActualMaximum(Calendar.MINUTE));
    endOfPeriod.set(Calendar.SECOND, endOfPeriod.getActualMaximum(Calendar.SECOND));
    endOfPeriod.set(Calendar.AM_PM, Calendar.PM);

    switch (itemPosition) {
      case 0:
        // Accumulated range: from the epoch to today, or to the end of this month when the
        // accumulated setting is END_OF_MONTH.
        beginOfPeriod.setTimeInMillis(0);
        if(settingsDatabase.getAccumulatedFilter() == DatePeriod.END_OF_MONTH.ordinal()) {
          endOfPeriod.set(Calendar.DAY_OF_MONTH, endOfPeriod.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        startDate = beginOfPeriod.getTimeInMillis();
        endDate = endOfPeriod.getTimeInMillis();
        loadCursorData();
        updateTotal();
        break;
      case 1:
        beginOfPeriod.setTimeInMillis(0);
        // Both bounds are 0; how that range is read is up to GroupDao.
        endOfPeriod.setTimeInMillis(0);
        startDate = beginOfPeriod.getTimeInMillis();
        endDate = endOfPeriod.getTimeInMillis();
        loadCursorData();
        updateTotal();
        break;
      case 2: // deste mes
        // From the first day of the current month at 00:00:00 to its last day at 23:59:59.
        beginOfPeriod.set(Calendar.DAY_OF_MONTH, beginOfPeriod.getActualMinimum(Calendar.DAY_OF_MONTH));
        endOfPeriod.set(Calendar.DAY_OF_MONTH, beginOfPeriod.getActualMaximum(Calendar.DAY_OF_MONTH));

        startDate = beginOfPeriod.getTimeInMillis();
        endDate = endOfPeriod.getTimeInMillis();
        loadCursorData();
        updateTotal();
        break;
      case 3: // mes passado
        // The month is shifted before the day is set, so getActualMinimum and getActualMaximum use
        // the target month's length, for example 28 or 29 days when that month is February.
        beginOfPeriod.add(Calendar.MONTH, -1);
        endOfPeriod.add(Calendar.MONTH, -1);
        beginOfPeriod.set(Calendar.DAY_OF_MONTH, beginOfPeriod.getActualMinimum(Calendar.DAY_OF_MONTH));
        endOfPeriod.set(Calendar.DAY_OF_MONTH, endOfPeriod.getActualMaximum(Calendar.DAY_OF_MONTH));

        startDate = beginOfPeriod.getTimeInMillis();
        endDate = endOfPeriod.getTimeInMillis();
        loadCursorData();
        updateTotal();

        break;
      case 4: // proximo mes
        beginOfPeriod.add(Calendar.MONTH, 1);
        endOfPeriod.add(Calendar.MONTH, 1);
        beginOfPeriod.set(Calendar.DAY_OF_MONTH, beginOfPeriod.getActualMinimum(Calendar.DAY_OF_MONTH));
        endOfPeriod.set(Calendar.DAY_OF_MONTH, endOfPeriod.getActualMaximum(Calendar.DAY_OF_MONTH));

        startDate = beginOfPeriod.getTimeInMillis();
        endDate = endOfPeriod.getTimeInMillis();
        loadCursorData();
        updateTotal();

        break;
      case 5: // daqui a 15 dias
        // From today at 00:00:00 to 15 days ahead at 23:59:59.
        endOfPeriod.add(Calendar.DATE, 15);
        startDate = beginOfPeriod.getTimeInMillis();
        endDate = endOfPeriod.getTimeInMillis();
        loadCursorData();
        updateTotal();

        break;
      case 6: // personalizado
        // Nothing is reloaded here; the dialog's apply listener handles the new range.
        showCustomDatePicker(beginOfPeriod, endOfPeriod);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    int offset = AppPreferences.getLastFilterTime(this);

    // Reselects the preset position saved in onNavigationItemSelected.
    if (getSupportActionBar().getNavigationItemCount() >= offset) {
      // Restore the last selected filter
      getSupportActionBar().setSelectedNavigationItem(offset);
    }
  }

  private void showCustomDatePicker(Calendar beginOfPeriod, Calendar endOfPeriod) {
    // The dialog and its four button listeners are built once and then reused.
    if(filterDialog == null) {
      filterDialog = new DateRangeDialog(this);
      filterDialog.setTitle(R.string.filter_other_title);
      filterDialog.getStartButton().setOnClickListener(new ReportCategoryStartDateListener(this));
      filterDialog.getEndButton().setOnClickListener(new ReportCategoryEndDateListener(this));
      filterDialog.getOkButton().setOnClickListener(new ReportCategoryApplyDateListener(this));
      filterDialog.getCancelButton().setOnClickListener(new ReportCategoryCancelListener(this));
    }

    Calendar dateStart = Calendar.getInstance();
    // Each time the dialog opens, its fields are refreshed from startDate and endDate, with today
    // shown for a bound that is 0.
    if(startDate != 0)
      dateStart.setTimeInMillis(startDate);

    // Arguments are in day, month, year order; month is Calendar's zero-based value.
    filterDialog.setStartDate(
        dateStart.get(Calendar.DAY_OF_MONTH),
        dateStart.get(Calendar.MONTH),
        dateStart.get(Calendar.YEAR));

    Calendar dateEnd = Calendar.getInstance();
    if(endDate != 0)
      dateEnd.setTimeInMillis(endDate);

    filterDialog.setEndDate(
        dateEnd.get(Calendar.DAY_OF_MONTH),
        dateEnd.get(Calendar.MONTH),
        dateEnd.get(Calendar.YEAR));

    filterDialog.show();
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dateDialog = null;

    // Id 0 builds a picker seeded from the dialog's start values and id 1 from its end values; any
    // other id returns null. filterDialog must already exist, so these ids work only after the
    // custom preset has opened it.
    switch (id) {
      case 0:
        dateDialog = new DatePickerDialog(this,
            filterDialog.getStartListener(),
            filterDialog.getStartYear(),
            filterDialog.getStartMonth(),
            filterDialog.getStartDay()
            );
        break;
      case 1:
        dateDialog = new DatePickerDialog(this,
            filterDialog.getEndListener(),
            filterDialog.getEndYear(),
            filterDialog.getEndMonth(),
            filterDialog.getEndDay()
            );
        break;
    }

    return dateDialog;
  }

  /**
   * Reads intent extras such as initial date filter.
   */
  private void readIntentDates() {
    Bundle extras = getIntent().getExtras();
    // getLong and getBoolean return 0 and false for missing keys, so a missing key behaves the
    // same as missing extras.
    startDate = (extras != null) ? extras
        .getLong("date") : new Long(0);
        endDate = (extras != null) ? extras
            .getLong("date_end") : new Long(0);
            costMode = (extras != null) ? extras
                .getBoolean("cost") : Boolean.FALSE;
  }

  /**
   * Loads data for the listview and sets the cursor.
   */
  final void loadCursorData() {
    try {
      String sortOrder;
      // A sort preference of 0 orders by total descending; any other value orders by name
      // ascending.
      if (AppPreferences.getSortReport(this) == 0) {
        sortOrder = "total DESC";
      }
      else {
        sortOrder = "name ASC";
      }

      categoryAdapter.setShowProjected(includeAll);
      categoryAdapter.setCost(costMode);
      // The selected account ids restrict the totals query.
      ArrayList<Long> itens = filterOptionsDialog.getSelectedIds();

      Cursor cursor;
      if(costMode){
        cursor = categoryDatabase.getGroupTotals(startDate, endDate, 1, includeAll, itens, sortOrder);
      } else {
        cursor = categoryDatabase.getGroupTotals(startDate, endDate, 0, includeAll, itens, sortOrder);
      }
      // startManagingCursor ties the cursor to the activity's lifecycle.
      startManagingCursor(cursor);
      categoryAdapter.setCursor(cursor);

      if ((categoryAdapter != null) && !categoryAdapter.isEmpty()) {
        listView.setSelection(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Updates the total text view.
   */
  final void updateTotal() {
    ArrayList<Long> itens = filterOptionsDialog.getSelectedIds();
    double value;

    if(costMode) {
      value = categoryDatabase.getTotal(startDate, endDate, 1, includeAll, itens);
    } else {
      value = categoryDatabase.getTotal(startDate, endDate, 0, includeAll, itens);
    }
    // The adapter gets the same total that the text view shows.
    categoryAdapter.setTotal(value);

    totalText.setText(CurrencyUtils.formatCurrency(value));
    // A non-zero total is green for income and red for cost; zero is white.
    if (value != 0) {
      if(!costMode)
        totalText.setTextColor(0xFF698B22);
      else
        totalText.setTextColor(Color.RED);
    }
    else {
      totalText.setTextColor(Color.WHITE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The DAOs may be null-backed or closed when control returns here, so they are reopened before
    // any query.
    ensureDatabasesOpen();

    // A child returning 99 makes this activity finish with 99 as well, so its caller receives the
    // same code.
    if (resultCode == 99) {
      finishWithResult();
    }
    else if (requestCode == 1) {
      // Request 1 is PreferencesActivity; the projected setting may have changed, so it is read
      // again before reloading.
      includeAll = settingsDatabase.isChartTotalProjected();
      loadCursorData();
      updateTotal();
      if (filterDialog != null) {
        filterDialog.hide();
      }
    }
    else {
      loadCursorData();
      updateTotal();

      if (filterDialog != null) {
        filterDialog.hide();
      }
    }
  }

  private void finishWithResult() {
    // 99 is the result code that onActivityResult treats as a signal to finish.
    setResult(99);
    finish();
  }

  private void setupFilterDialog() {
    AccountsDialogBuilder dialog = new AccountsDialogBuilder(this);
    // The builder is kept for its selected ids, and the dialog it creates is shown by the filter
    // menu item.
    filterOptionsDialog = dialog;
    filterMenuDialog = dialog.createDialog(new ReportCategoryDataListener(this), true);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.report_category, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;

    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.preferences:
        Intent myIntent = new Intent(this, PreferencesActivity.class);
        startActivityForResult(myIntent, 1);
        break;
      case R.id.filter:
        filterMenuDialog.show();
        break;
      case R.id.sort_name:
        // A sort change only reorders rows, so the total is not recomputed.
        AppPreferences.setSortReport(this, 1);
        loadCursorData();
        break;
      case R.id.sort_value:
        AppPreferences.setSortReport(this, 0);
        loadCursorData();
        break;

      default:
        result = super.onOptionsItemSelected(item);
        break;
    }

    return result;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    closeDatabases();
    // Dismissing the custom dialog stops its window outliving the activity.
    if (filterDialog != null) {
      filterDialog.dismiss();
    }
  }

  /**
   * Closes necessary databases.
   */
  private void closeDatabases() {
    if (categoryDatabase != null) {
      categoryDatabase.close();
    }

    if (settingsDatabase != null) {
      settingsDatabase.close();
    }
  }

  /**
   * Ensure databases are open.
   */
  private void ensureDatabasesOpen() {
    // Each DAO is opened only when its database is missing or closed, so calling this again does
    // not reopen an open database.
    if (categoryDatabase.getDatabase() == null
        || !categoryDatabase.getDatabase().isOpen()) {
      categoryDatabase.open();
    }

    if (settingsDatabase.getDatabase() == null
        || !settingsDatabase.getDatabase().isOpen()) {
      settingsDatabase.open();
    }
  }

  @Override
  public boolean onNavigationItemSelected(int itemPosition, long itemId) {
    // Applies the preset, then stores its position so onResume can reselect it; returning true
    // marks the selection handled.
    applyFilterPreset(itemPosition);
    AppPreferences.setLastFilterTime(this, itemPosition);

    return true;
  }
}
