/*
 * Lets the user pick a date range, one or more accounts and an export type, then writes the
 * matching transactions to a spreadsheet in the export directory. onCreate creates and opens the
 * three database helpers, wires views and listeners, seeds the range from the intent's search
 * dates (today otherwise) and picks the export type from saved state or the intent. The six date
 * fields are shared by the button labels, the pickers from onCreateDialog and exportSelected,
 * which turns them into a full-day millisecond range. Helpers are reopened in onActivityResult and
 * closed in onDestroy.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.R;
import com.belnovan.android.adapter.ExcelExporter;
import com.belnovan.android.adapter.StorageUtils;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.TransactionDao;
import com.belnovan.android.dao.TransactionListAdapter;
import com.belnovan.android.dialog.AccountsDialogBuilder;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ExportActivity extends android.support.v7.app.AppCompatActivity {

	protected Button startDateButton;

	protected Button endDateButton;

	protected TextView dirDestinyText;

	/**
	 * Date parts in Calendar terms: month is zero-based (0 = January), the same convention
	 * DatePickerDialog uses, so values pass between pickers, labels and the query without
	 * conversion.
	 */
	protected int startYear;
	protected int startMonth;
	protected int startDay;
	protected int endYear;
	protected int endMonth;
	protected int endDay;

	/**
	 * Supplies the transaction rows that exportSelected hands to the exporter; opened in
	 * ensureHelpersOpen and closed in releaseHelpers.
	 */
	protected TransactionListAdapter transactionHelper;

	private TransactionDao transactionDao;

	private AccountAdapter accountDbHelper;

	/**
	 * Each listener receives this activity; onCreateDialog hands them to the start and end
	 * pickers.
	 */
	protected DatePickerDialog.OnDateSetListener startDateListener = new ExportFromDateListener(this);

	protected DatePickerDialog.OnDateSetListener endDateListener = new ExportToDateListener(this);

	private Button pickAccountsButton;
	private AccountsDialogBuilder accountsDialog;

	/**
	 * Built once in initAccountsDialog and shown by exportSelected when no account is selected.
	 */
	AlertDialog accountsAlert;

	private Spinner exportTypeSpinner;

	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export);
		// Order matters: ensureHelpersOpen dereferences the helpers initHelpers creates, and
		// setListeners needs the buttons that initViews looks up.
		initHelpers();
		ensureHelpersOpen();
		initViews();
		initAccountsDialog();
		setListeners();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		StringBuilder sb = new StringBuilder(getString(R.string.export_dir_destiny)).append(" ");

		dirDestinyText.setText(sb.append(StorageUtils.getExportDirectory()));

		// The labels read the date fields, so the search dates must be loaded before them.
		readSearchDates();

		updateEndDateText();

		updateStartDateText();

		// A saved value wins over the intent; without either the type falls back to position 0,
		// which getInt also returns when the extra is absent.
		Integer exportTo = savedInstanceState == null ? null : (Integer) savedInstanceState.getSerializable(getString(R.string.export_to));

		Bundle extras = getIntent().getExtras();

		if (exportTo == null) {
			exportTo = extras != null ? extras.getInt(getString(R.string.export_to)) : 0;
		}

		exportTypeSpinner = (Spinner) findViewById(R.id.pickType);
		ArrayAdapter<CharSequence> sAdapter = ArrayAdapter.createFromResource(
				this, R.array.export_type, android.R.layout.simple_spinner_item);
		sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		exportTypeSpinner.setAdapter(sAdapter);
		// exportTo must be a valid position in the export_type array; exportSelected only acts on
		// position 0.
		exportTypeSpinner.setSelection(exportTo);

		// Get tracker.
		Tracker tracker = ((FinancasApplication) getApplication()).getTracker();

		// Set screen name.
		tracker.setScreenName("Export");

		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean selected;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				selected = true;
				break;
			default:
				selected = super.onOptionsItemSelected(item);
		}
		return selected;
	}

	private void initHelpers() {
		transactionHelper = new TransactionListAdapter(this);
		transactionDao = new TransactionDao(this);
		accountDbHelper = new AccountAdapter(this);
	}

	private void initViews() {
		startDateButton = (Button) findViewById(R.id.pickDateStart);
		endDateButton = (Button) findViewById(R.id.pickDateEnd);
		pickAccountsButton = (Button) findViewById(R.id.pickAccounts);
		dirDestinyText = (TextView) findViewById(R.id.dirDestiny);

		getSupportActionBar().setTitle(getString(R.string.menu_export));

		okButton = (Button) findViewById(R.id.ok);
		okButton.setText(getString(R.string.export));

	}

	private void setListeners() {
		okButton.setOnClickListener(new ExportSubmitListener(this));
		((Button) findViewById(R.id.cancel)).setOnClickListener(new ExportCancelListener(this));

		startDateButton.setOnClickListener(new ExportStartDateClickListener(this));

		endDateButton.setOnClickListener(new ExportEndDateClickListener(this));
	}

	private void initAccountsDialog() {
		accountsDialog = new AccountsDialogBuilder(this);
		accountsAlert = accountsDialog.createDialog(new ExportEmptyCallback(this), true);
		pickAccountsButton.setOnClickListener(new ExportShowDialogListener(this));
	}

	/**
	 * getLong returns 0 for a missing key and only positive values replace the default, so with no
	 * search dates both ends stay on today and the range covers one day.
	 */
	private void readSearchDates() {
		Bundle extras = getIntent().getExtras();

		Long start = null;
		if (extras != null) {
			start = extras.getLong("searchDateStart");
		}

		Long end = null;
		if (extras != null) {
			end = extras.getLong("searchDateEnd");
		}

		// Get the search dates, use the current date by default
		Calendar cal = Calendar.getInstance();
		// Cloned before cal is moved so the end keeps today's date when no end time is applied.
		Calendar calSearchEnd = (Calendar) cal.clone();

		if (start != null && start > 0) {
			cal.setTimeInMillis(start);
		}

		startYear = cal.get(Calendar.YEAR);
		startMonth = cal.get(Calendar.MONTH);
		startDay = cal.get(Calendar.DAY_OF_MONTH);

		if (start != null && end > 0) {
			calSearchEnd.setTimeInMillis(end);
		}

		endYear = calSearchEnd.get(Calendar.YEAR);
		endMonth = calSearchEnd.get(Calendar.MONTH);
		endDay = calSearchEnd.get(Calendar.DAY_OF_MONTH);
	}

	final void updateStartDateText() {
		// Full weekday name, unpadded day, full month name and four-digit year in the default
		// locale; the time of day from getInstance is kept but not shown.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM yyyy");
		sdf.setTimeZone(TimeZone.getDefault());

		Calendar cal = Calendar.getInstance();

		cal.set(Calendar.YEAR, startYear);
		cal.set(Calendar.MONTH, startMonth);
		cal.set(Calendar.DAY_OF_MONTH, startDay);

		startDateButton.setText(sdf.format(cal.getTime()));
	}

	final void updateEndDateText() {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM yyyy");
		sdf.setTimeZone(TimeZone.getDefault());

		Calendar cal = Calendar.getInstance();

		cal.set(Calendar.YEAR, endYear);
		cal.set(Calendar.MONTH, endMonth);
		cal.set(Calendar.DAY_OF_MONTH, endDay);

		endDateButton.setText(sdf.format(cal.getTime()));
	}

	/**
	 * Id 0 builds a picker preset to the start fields that reports to startDateListener, id 1 the
	 * same for the end fields; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {
			case 0:
				dialog = new DatePickerDialog(this, startDateListener, startYear, startMonth,
						startDay);
				break;

			case 1:
				dialog = new DatePickerDialog(this, endDateListener, endYear, endMonth,
						endDay);
				break;

			default:
		}

		return dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		ensureHelpersOpen();

		// Result code 99 from a child screen is passed up: this screen also finishes with 99, so
		// the close travels back to the caller.
		switch (resultCode) {
			case 99:
				finishWithResult();
				break;
			default:
		}
	}

	private void finishWithResult() {

		setResult(99);

		this.finish();
	}

	/**
	 * Returns true once at least one account is selected, even when the chosen export type writes
	 * nothing; otherwise shows accountsAlert and returns false.
	 */
	final boolean exportSelected() {
		boolean foundSelectedAccount = false;
		//ver o intervalo selecionado, e exportar conforme a seleção.
		Calendar startDate = Calendar.getInstance();
		startDate.set(Calendar.YEAR, startYear);
		startDate.set(Calendar.MONTH, startMonth);
		startDate.set(Calendar.DAY_OF_MONTH, startDay);

		// Both HOUR and HOUR_OF_DAY are set so the start is 00:00:00.000 of the start day; below,
		// the maximums 23, 59, 59 and 999 make the end 23:59:59.999, so both whole days are inside
		// the range.
		startDate.set(Calendar.HOUR, startDate.getMinimum(Calendar.HOUR));
		startDate.set(Calendar.HOUR_OF_DAY, startDate.getMinimum(Calendar.HOUR_OF_DAY));
		startDate.set(Calendar.MINUTE, startDate.getMinimum(Calendar.MINUTE));
		startDate.set(Calendar.SECOND, startDate.getMinimum(Calendar.SECOND));
		startDate.set(Calendar.MILLISECOND, startDate.getMinimum(Calendar.MILLISECOND));

		Calendar endDate = Calendar.getInstance();

		endDate.set(Calendar.YEAR, endYear);
		endDate.set(Calendar.MONTH, endMonth);
		endDate.set(Calendar.DAY_OF_MONTH, endDay);

		endDate.set(Calendar.HOUR, endDate.getMaximum(Calendar.HOUR));
		endDate.set(Calendar.HOUR_OF_DAY, endDate.getMaximum(Calendar.HOUR_OF_DAY));
		endDate.set(Calendar.MINUTE, endDate.getMaximum(Calendar.MINUTE));
		endDate.set(Calendar.SECOND, endDate.getMaximum(Calendar.SECOND));
		endDate.set(Calendar.MILLISECOND, endDate.getMaximum(Calendar.MILLISECOND));

		ArrayList<String> selectedAccounts = accountsDialog.getSelectedIds();

		if (selectedAccounts.size() == 0) {
			accountsAlert.show();
		} else {
			foundSelectedAccount = true;
			// The file name is the start and end dates joined by an underscore, each as unpadded
			// day, two-digit month and four-digit year separated by hyphens.
			SimpleDateFormat sdFormat = new SimpleDateFormat("d-MM-yyyy");
			sdFormat.setTimeZone(TimeZone.getDefault());

			StringBuilder fileName = new StringBuilder(sdFormat.format(startDate.getTime()))
					.append("_").append(sdFormat.format(endDate.getTime()));

			//get all transactions from one or more accounts
			switch (exportTypeSpinner.getSelectedItemPosition()) {
				case 0:
					// Transactions of every selected account id within the millisecond range go to
					// ExcelExporter under that name; other spinner positions export nothing.
					ExcelExporter.exportToSheet(transactionHelper.getTransactions(
							selectedAccounts, startDate.getTimeInMillis(), endDate.getTimeInMillis()), fileName.toString());
					break;

				default:
					break;
			}
		}

		return foundSelectedAccount;
	}

	/**
	 * Ends this screen with result 99, the same close signal onActivityResult forwards.
	 */
	public void onButtonMainClick(View v) {
		finishWithResult();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseHelpers();
	}

	/**
	 * The null checks let this run even when a helper was never created.
	 */
	private void releaseHelpers() {
		if (transactionHelper != null) {
			transactionHelper.close();
		}

		if (transactionDao != null) {
			transactionDao.close();
		}

		if (accountDbHelper != null) {
			accountDbHelper.close();
		}
	}

	/**
	 * A helper is opened only when it has no database or its database is closed, so repeated
	 * calls, as from onActivityResult after a child screen, do not open it twice.
	 */
	private void ensureHelpersOpen() {
		if (transactionHelper.getDatabase() == null || !transactionHelper.getDatabase().isOpen()) {
			transactionHelper.open();
		}

		if (transactionDao.getDatabase() == null || !transactionDao.getDatabase().isOpen()) {
			transactionDao.open();
		}

		if (accountDbHelper.getDatabase() == null || !accountDbHelper.getDatabase().isOpen()) {
			accountDbHelper.open();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
