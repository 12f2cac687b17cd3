/*
 * Moves an amount between two accounts. The source account comes from a saved or intent
 * account__id, or, when none is given, from a spinner of all accounts; the destination spinner
 * lists the other accounts. saveTransfer records one batch stamped with the current time and two
 * linked transactions, one on each account, each carrying a message naming the opposite account.
 * Data sources are opened in onCreate and closed in onDestroy.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.adapter.DatabaseAdapter;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.BatchDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class TransferActivity extends AppCompatActivity {

	/**
	 * Chosen transfer date, with month zero-based as in Calendar.MONTH; set to today in
	 * setupDatePicker and passed to the date dialog in onCreateDialog.
	 */
	protected int year;
	protected int month;
	protected int dayOfMonth;
	protected Button dateButton;
	private Button okButton;
	private Button cancelButton;
	protected EditText descriptionInput;
	protected EditText valueInput;
	protected Spinner toAccountSpinner;
	Spinner fromAccountSpinner;
	/**
	 * Color column of each destination spinner row, in row order, filled in loadToAccounts.
	 */
	ArrayList<Long> accountColors;
	/**
	 * Color column of each source spinner row, in row order.
	 */
	ArrayList<Long> fromAccountColors;

	protected DatabaseAdapter dbAdapter;
	private AccountAdapter accountDao;
	private TransactionDbAdapter transactionDao;

	/**
	 * Source account id; a value of 0 or less means the source is picked in the from spinner.
	 */
	long accountId = 0;

	/**
	 * The account picked in the "from" spinner when no source account was given.
	 */
	long fromAccountId = 0;

	/**
	 * Handed to the date dialog built in onCreateDialog.
	 */
	protected DatePickerDialog.OnDateSetListener dateSetListener = new TransferDateSetListener(this);

	/**
	 * Name of the given source account, read in onCreate; used in the message only when accountId
	 * is set.
	 */
	private String fromAccountName;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Obtain the shared Tracker instance.
		FinancasApplication application = (FinancasApplication) getApplication();
		Tracker mTracker = application.getTracker();
		mTracker.setScreenName("Transfer");
		mTracker.send(new HitBuilders.AppViewBuilder().build());

		// Views are bound before the buttons and date picker that use them, and accountId is
		// restored before the branch that depends on it.
		createDataSources();
		openDataSources();
		bindViews();
		setupButtons();

		String title = getString(R.string.menu_transfer);
		getSupportActionBar().setTitle(title);
		setupDatePicker();
		restoreAccountId(savedInstanceState);

		if (accountId <= 0) {
			findViewById(R.id.transf_from).setVisibility(View.VISIBLE);
			// If no Account ID is set, use the Spinner to select an Account
			// Obtain Cursor with the Accounts
			Cursor accountsCursor = null;
			try {
				// startManagingCursor ties the cursor to the activity's lifecycle while the
				// spinner reads it.
				accountsCursor = accountDao.getAccounts(false);
				startManagingCursor(accountsCursor);
				// With no accounts the cursor is closed and a non-cancelable dialog is shown whose
				// OK button runs NoAccountsFinishListener.
				if (accountsCursor.getCount() <= 0) {
					accountsCursor.close();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.error_min_transfer_account)
							.setTitle(R.string.atencao);
					builder.setPositiveButton(R.string.ok, new NoAccountsFinishListener(
							this));
					builder.setCancelable(false);
					builder.create().show();
				} else {
					// Create the list adapter from the Cursor
					SimpleCursorAdapter accountsAdapter = new SimpleCursorAdapter(this,
							android.R.layout.simple_spinner_item, accountsCursor,
							new String[]{"name"},
							new int[]{android.R.id.text1});
					accountsAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// Spinner From
					fromAccountSpinner.setAdapter(accountsAdapter);

					// Row i of the spinner is row i of the cursor, so colors are read by moving
					// the cursor to each position in turn.
					int arrayCount = fromAccountSpinner.getAdapter().getCount();
					fromAccountColors = new ArrayList();
					for (int i = 0; i < arrayCount; i++) {
						accountsCursor.moveToPosition(i);
						fromAccountColors.add(accountsCursor.getLong(accountsCursor
								.getColumnIndex("color")));
					}

					fromAccountSpinner
							.setOnItemSelectedListener(new AccountFromSelectedListener(this));
				}
			} catch (Exception e) {
				// Any failure while loading accounts closes the cursor, shows a generic error and
				// finishes the activity.
				if (accountsCursor != null) {
					accountsCursor.close();
				}
				Toast.makeText(this, getString(R.string.error_generic),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			// With a given source the from row is hidden, the destination list is loaded, and the
			// source name is read for the transfer message.
			findViewById(R.id.transf_from).setVisibility(View.GONE);
			loadToAccounts();
			// Get the name of the source account
			Cursor accountCursor = accountDao.getAccount(accountId);
			startManagingCursor(accountCursor);
			fromAccountName = accountCursor.getString(accountCursor
					.getColumnIndex("name"));
			accountCursor.close();
		}

	}

	protected void loadToAccounts() {
		Cursor accountsCursor = null;
		try {
			// Lists every account except the source (given or picked) as a destination.
			accountsCursor = accountDao.getOtherAccounts(accountId > 0 ? accountId : fromAccountId, true);
			startManagingCursor(accountsCursor);
			// When no other account exists the cursor is closed and a non-cancelable dialog runs
			// NoOtherAccountsFinishListener on OK.
			if (accountsCursor.getCount() <= 0) {
				accountsCursor.close();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.error_min_transfer_account).setTitle(
						R.string.atencao);
				builder.setPositiveButton(R.string.ok, new NoOtherAccountsFinishListener(
						this));
				builder.setCancelable(false);
				builder.create().show();
			} else {

				// Create the list adapter from the Cursor
				SimpleCursorAdapter accountsAdapter = new SimpleCursorAdapter(this,
						android.R.layout.simple_spinner_item, accountsCursor,
						new String[]{"name"},
						new int[]{android.R.id.text1});
				accountsAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// Spinner To
				toAccountSpinner.setAdapter(accountsAdapter);

				// Same position-by-position color read as for the source spinner.
				int arrayCount = toAccountSpinner.getAdapter().getCount();
				accountColors = new ArrayList();
				for (int i = 0; i < arrayCount; i++) {
					accountsCursor.moveToPosition(i);
					accountColors.add(accountsCursor.getLong(accountsCursor
							.getColumnIndex("color")));
				}

				toAccountSpinner.setOnItemSelectedListener(new AccountToSelectedListener(
						this));
			}
		} catch (Exception e) {
			// On failure the cursor is closed, a generic error shown and the activity finished.
			if (accountsCursor != null) {
				accountsCursor.close();
			}
			Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}

	private void createDataSources() {
		dbAdapter = new DatabaseAdapter(this);
		accountDao = new AccountAdapter(this);
		transactionDao = new TransactionDbAdapter(this);
	}

	private void bindViews() {
		Typeface font = FontProvider.getInstance().getRobotoCondensedRegular(
				getAssets());
		FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets());

		TextView title = (TextView) findViewById(R.id.transfer);
		title.setTypeface(font);

		descriptionInput = (EditText) findViewById(R.id.desc);
		descriptionInput.setTypeface(font);
		valueInput = (EditText) findViewById(R.id.value);
		valueInput.setTypeface(font);
		toAccountSpinner = (Spinner) findViewById(R.id.transfer_account);
		dateButton = (Button) findViewById(R.id.pickDate);
		dateButton.setTypeface(font);
		TextView fromLabel = (TextView) findViewById(R.id.transfer_from);
		fromLabel.setTypeface(font);
		fromAccountSpinner = (Spinner) findViewById(R.id.transfer_from_account);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button finishes the activity; other items go to the superclass.
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	public void setupButtons() {
		okButton = (Button) findViewById(R.id.ok);
		String oktext = getString(R.string.transfer);
		okButton.setText(oktext);
		okButton.setOnClickListener(new TransferSaveClickListener(this));

		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new TransferCancelClickListener(this));
	}

	private void setupDatePicker() {
		dateButton.setOnClickListener(new ShowTransferDatePickerClickListener(this));

		// The date defaults to today.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

		updateDateText();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void restoreAccountId(Bundle savedInstanceState) {
		// Saved state is read first; an id of 0 or less falls back to the intent extra, and a
		// missing key yields 0.
		accountId = (savedInstanceState == null) ? 0 : savedInstanceState
				.getLong("account__id");
		if (accountId <= 0) {
			Bundle extras = getIntent().getExtras();
			accountId = extras != null ? extras.getLong("account__id") : 0;
		}
	}

	public void cancelTransfer() {
		setResult(RESULT_CANCELED);
		finish();
	}

	protected double parseAmount(EditText value) {
		// Unparsable input leaves 0, which saveTransfer rejects as an empty value.
		double dValue = 0;
		try {
			dValue = CurrencyUtils.parseCurrency(value.getText().toString());
		} catch (Exception e) {
		}
		return dValue;
	}

	public void saveTransfer() {
		try {
			// Each spinner item is a cursor row; column 0 is used as the account id and column 1
			// as its name.
			String fromAccount = accountId <= 0 ? ((Cursor) fromAccountSpinner
					.getSelectedItem()).getString(0) : String.valueOf(accountId);
			String fromAccountName = accountId <= 0 ? ((Cursor) fromAccountSpinner
					.getSelectedItem()).getString(1) : this.fromAccountName;
			String account = ((Cursor) toAccountSpinner.getSelectedItem()).getString(0);
			String accountName = ((Cursor) toAccountSpinner.getSelectedItem())
					.getString(1);
			String description = descriptionInput.getText().toString();
			double value = this.parseAmount(valueInput);
			// A zero amount only shows a toast and keeps the screen open.
			if (value == 0) {
				Toast.makeText(this, getString(R.string.error_value_empty),
						Toast.LENGTH_LONG).show();
			} else {
				// The current time keys the new batch and is stored with both transactions.
				long time = Calendar.getInstance().getTimeInMillis();
				final Calendar trn_date = Calendar.getInstance();
				trn_date.set(Calendar.YEAR, year);
				trn_date.set(Calendar.MONTH, month);
				trn_date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// The chosen day is moved to its start: hour, minute, second and millisecond are
				// all set to their minimum of 0.
				trn_date.set(Calendar.HOUR, trn_date.getMinimum(Calendar.HOUR));
				trn_date.set(Calendar.HOUR_OF_DAY, trn_date.getMinimum(Calendar.HOUR_OF_DAY));
				trn_date.set(Calendar.MINUTE, trn_date.getMinimum(Calendar.MINUTE));
				trn_date.set(Calendar.SECOND, trn_date.getMinimum(Calendar.SECOND));
				trn_date.set(Calendar.MILLISECOND, trn_date.getMinimum(Calendar.MILLISECOND));

				String msgTo = getString(R.string.msg_transfer_to);
				String msgFrom = getString(R.string.msg_transfer_from);
				// msgTo names the destination and goes on the source account's row; msgFrom names
				// the source and goes on the destination's row.
				msgTo = msgTo + ": " + accountName + ". \r\n" + description;
				msgFrom = msgFrom + ": " + fromAccountName + ". \r\n" + description;

				// Create a batch and log both sides of the transfer in it
				BatchDao dao = new BatchDao(this);
				// The batch DAO reuses the account DAO's open database instead of opening its own.
				dao.setDatabase(accountDao.getDatabase());
				Long loteId = dao.insertBatch(time);

				// The two rows share date, amount, time and batch id and differ in message,
				// account and the fourth argument, 1 here and 0 below.
				transactionDao.insertWithFlags(msgTo, null,
						trn_date.getTimeInMillis(),
						1, value, fromAccount, 1,
						time, loteId, 1, 0);
				transactionDao.insertWithFlags(msgFrom, null,
						trn_date.getTimeInMillis(),
						0, value, account, 1,
						time, loteId, 1, 0);

				// RESULT_OK is returned only after both inserts complete.
				setResult(RESULT_OK);
				finish();
			}
		} catch (Exception e) {
			// Any failure logs its message when there is one, returns RESULT_CANCELED and
			// finishes.
			if (e.getMessage() != null) {
				Log.e("Transfer", e.getMessage());
			}
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Shows the chosen date as weekday, day, month name and four-digit year in the default time
	 * zone.
	 */
	final void updateDateText() {
		final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
				"EEEE, d MMMM yyyy");
		format.setTimeZone(TimeZone.getDefault());

		// Set the selected date
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		dateButton.setText(format.format(c.getTime()));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 0:
			// Dialog id 0 is the date picker, seeded with the current date fields; any other id
			// returns null.
			dialog = new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
			break;
		}

		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		closeDataSources();
	}

	protected void closeDataSources() {
		// Each source is closed only if it was created.
		if (dbAdapter != null) {
			dbAdapter.close();
		}
		if (accountDao != null) {
			accountDao.close();
		}
		if (transactionDao != null) {
			transactionDao.close();
		}
	}

	protected void openDataSources() {
		// A source is opened only when it has no database or that database is closed.
		if (dbAdapter.getDatabase() == null || !dbAdapter.getDatabase().isOpen()) {
			dbAdapter.open();
		}
		if (accountDao.getDatabase() == null || !accountDao.getDatabase().isOpen()) {
			accountDao.open();
		}
		if (transactionDao.getDatabase() == null
				|| !transactionDao.getDatabase().isOpen()) {
			transactionDao.open();
		}
	}

}
