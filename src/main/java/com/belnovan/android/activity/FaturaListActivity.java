/*
 * Shows the invoices of one credit card as an action-bar dropdown of due dates, shows the chosen
 * invoice in an InvoiceFragment and handles the invoice actions the fragment reports. The args
 * bundle, taken from the intent or saved state, carries card id, name, due date and current
 * selection and is shared by every step. Loader 1 queries the card's invoices newest first;
 * loadFaturas finds the one whose due month and year match dueDate, builds the dropdown and
 * selects it, and onNavigationItemSelected then replaces the fragment. Payment runs through
 * onPayInvoice, then payFatura or onPaymentConfirmed, both starting InvoicePaymentTask.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.R;
import com.belnovan.android.cursor.adapter.MonthYearCursorAdapter;
import com.belnovan.android.dialog.PaymentDialog;
import com.belnovan.android.fragments.InvoiceActionListener;
import com.belnovan.android.fragments.InvoiceFragment;
import com.belnovan.android.service.FavoriteToggleTask;
import com.belnovan.android.service.InvoicePaymentTask;
import com.belnovan.android.service.RepeatTransactionTask;
import com.belnovan.android.util.CurrencyUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

public class FaturaListActivity extends android.support.v7.app.AppCompatActivity implements LoaderManager.LoaderCallbacks,
		ActionBar.OnNavigationListener, InvoiceActionListener {


	private MonthYearCursorAdapter faturaAdapter;

	/**
	 * Card id as text for the loader's selection argument; a missing ARG_CARD_ID yields "0".
	 */
	private String cardId;
	private String cardName;
	/**
	 * Due date loadFaturas uses to find which invoice to select; updated each time an invoice is
	 * chosen.
	 */
	private Calendar dueDate;

	/**
	 * Shared state of the screen: saved whole in onSaveInstanceState, given to each
	 * InvoiceFragment and to PaymentDialog, and read for the payment task parameters.
	 */
	Bundle args;

	/**
	 * Set by onPayInvoice and read later when the payment runs.
	 */
	private Double balance;
	private Double pendingAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.activity_fatura_list);

		setSupportProgressBarIndeterminateVisibility(true);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowTitleEnabled(false);
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		// After a restart the saved bundle already holds the intent's values, because
		// onSaveInstanceState copies args into it.
		args = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;

		if (args != null) {
			cardId = String.valueOf(args
					.getLong("ARG_CARD_ID"));
			cardName = args.getString("ARG_CARD_NAME");
			dueDate = Calendar.getInstance();
			dueDate.setTimeInMillis(args.getLong("ARG_DT_FAT"));
		}

		getSupportActionBar().setTitle(cardName);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// faturaAdapter is null on a new instance, so the loader starts here and its callbacks
		// build the dropdown.
		if (faturaAdapter == null || faturaAdapter.getCount() == 0) {
			getSupportLoaderManager().initLoader(1, args, this);
		}

		// Get tracker.
		Tracker tracker = ((FinancasApplication) getApplication()).getTracker();

		// Set screen name.
		tracker.setScreenName("Fatura List");

		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());

	}

	@Override
	public void onResume() {
		super.onResume();
		// Once the dropdown exists, returning to this screen builds a new fragment for the stored
		// selection.
		if (faturaAdapter != null) {
			faturaAdapter.notifyDataSetChanged();
			onNavigationItemSelected(args.getInt("ARG_FATURA_SELECTED"), args.getLong("ARG_FAT_ID"));
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {

		// Restores only the dropdown position; the rest comes back through onCreate's args.
		if (state.containsKey("ARG_FATURA_SELECTED")) {

			getSupportActionBar().setSelectedNavigationItem(state.getInt("ARG_FATURA_SELECTED"));
		}

	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		// The index is written first and then putAll copies args over it, including args' own
		// ARG_FATURA_SELECTED, which onNavigationItemSelected keeps equal to the chosen position.
		state.putInt("ARG_FATURA_SELECTED", getSupportActionBar()
				.getSelectedNavigationIndex());

		state.putAll(args);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fatura_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean itemSelected = true;

		switch (item.getItemId()) {
			case android.R.id.home:

				finish();

				break;
			// Type 0 opens the transaction screen for income, 1 for a cost.
			case R.id.add_income:
				onAddTransaction(0);
				break;
			case R.id.add_cost:
				onAddTransaction(1);
				break;
			default:
				itemSelected = super.onOptionsItemSelected(item);
		}

		return itemSelected;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// itemId is the row _id from the adapter; it is stored both as the invoice id and under
		// account__id for the fragment.
		InvoiceFragment newFragment = new InvoiceFragment();

		args.putLong("ARG_FAT_ID", itemId);
		args.putLong("account__id", itemId);

		args.putInt("ARG_FATURA_SELECTED", itemPosition);

		Cursor cursor = faturaAdapter.getCursor();

		if (cursor != null) {

			// Reads the chosen row's due date so the fragment and payment task get ARG_FAT_DT_VENC
			// and a later load matches this invoice again.
			cursor.moveToPosition(itemPosition);

			long milli = cursor.getLong(cursor.getColumnIndex("dt_vencimento"));

			args.putLong("ARG_FAT_DT_VENC", milli);

			// update the due date
			dueDate = Calendar.getInstance();
			dueDate.setTimeInMillis(milli);
		}

		newFragment.setArguments(args);

		// The dropdown may report the selection loadFaturas makes while the loader is still
		// delivering, where a plain commit is refused.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, newFragment).commitAllowingStateLoss();

		return true;
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {

		// Only invoices of this card, newest due date first; dropdown positions follow this order.
		String[] selectionArgs = {cardId};

		return new CursorLoader(this,
				FaturaContract.contentUri,
				new String[]{"_id", "dt_vencimento"},
				"id_card = ?",
				selectionArgs,
				"dt_vencimento DESC");
	}

	@Override
	public void onLoadFinished(Loader loader, Object aData) {
		loadFaturas(loader, (Cursor) aData);
	}

	public void loadFaturas(Loader loader, Cursor data) {

		// Walks from the cursor's current position; on a match it stores that position and row id
		// and stops. With no match args keep the earlier selection, or 0 when none was stored.
		while (data.moveToNext()) {

			// Only month and year are compared, so due dates on day 10 and day 25 of the same
			// month count as the same invoice.
			Calendar cal = (Calendar) Calendar.getInstance().clone();
			cal.setTimeInMillis(data.getLong(data.getColumnIndex("dt_vencimento")));

			//we found our position in the cursor
			if (cal.get(Calendar.MONTH) == dueDate.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == dueDate.get(Calendar.YEAR)) {

				//save the current item to the args so we can change the view on the click
				args.putInt("ARG_FATURA_SELECTED", data.getPosition());
				args.putLong("ARG_FAT_ID", data.getLong(data.getColumnIndex("_id")));
				break;
			}
		}

		//set up the dropdown options if any data was found
		if (data.moveToFirst()) {

			int[] to = {android.R.id.text1};

			String[] from = new String[]{"_id", "dt_vencimento"};

			faturaAdapter = new MonthYearCursorAdapter(getSupportActionBar().getThemedContext(),
					android.R.layout.simple_spinner_item, data, from, to);

			faturaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			getSupportActionBar().setListNavigationCallbacks(faturaAdapter, this);

			// Selecting the stored position leads to onNavigationItemSelected, which builds the
			// fragment.
			int fatSelected = args.getInt("ARG_FATURA_SELECTED");

			// select this item in the spinner
			getSupportActionBar().setSelectedNavigationItem(fatSelected);

		}

	}

	@Override
	public void onLoaderReset(Loader loader) {

		// Drops the adapter's reference to the cursor the loader is releasing.
		switch (loader.getId()) {
			case 1:
				if (faturaAdapter != null) {
					faturaAdapter.swapCursor(null);
				}
				break;
		}
	}

	@Override
	public void onAddTransaction(int type) {

		Intent intent = new Intent(this, TabTransaction.class);

		intent.putExtra("cost", type);

		// The card id is sent as the account of the new transaction.
		intent.putExtra("account__id", args.getLong("ARG_CARD_ID"));

		startActivityForResult(intent, 1);
	}

	@Override
	public void onDeleteTransaction(long transactionId, boolean isTransfer, Long loteId) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// use the transfer message when the entry is a transfer with a lote
		if (isTransfer && loteId > 0) {
			builder.setMessage(getString(R.string.msg_deletar_transf));
		} else {
			builder.setMessage(getString(R.string.msg_deletar));
		}

		builder.setTitle(getString(R.string.atencao))
				.setCancelable(true)
				.setIcon(R.drawable.ic_alert)
				.setPositiveButton(getString(R.string.sim),
						new FaturaDeleteConfirmListener(this, isTransfer, loteId, transactionId))
				.setNegativeButton(getString(R.string.nao),
						new FaturaCancelDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onEditTransaction(Long _id, Long accountId) {
		Intent intent = new Intent(this,
				TransactionEditActivity.class);
		intent.putExtra("_id", _id.longValue());
		intent.putExtra("account__id", accountId.longValue());
		startActivityForResult(intent, 2);
	}

	@Override
	public void onToggleFavorite(Long _id) {
		setSupportProgressBarIndeterminateVisibility(true);
		FavoriteToggleTask task = new FavoriteToggleTask(this, new FaturaRefreshCallback(this));
		task.execute(_id);
	}


	@Override
	public void onShowInstallments(Long loteId, Long accountId) {
		Intent intent = new Intent(this,
				TransactionParcelas.class);
		intent.putExtra("lote__id", loteId.longValue());
		intent.putExtra("account__id", accountId.longValue());
		startActivityForResult(intent, 3);
	}

	@Override
	public void onPayInvoice(Double balance, Double pendingAmount) {
		//set the values so we can retrieve later
		this.balance = balance;
		this.pendingAmount = pendingAmount;

		//debconta id has a value so show the alert asking for the payment with or without debconta
		if (args.getLong("ARG_ID_DEB_CONTA") > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.Theme_AppCompat));
			builder.setMessage(getString(R.string.msg_fat_pay))
					.setCancelable(true)
					.setTitle(getString(R.string.fat_pay_desc))
					.setIcon(R.drawable.ic_card_color)
					.setPositiveButton(getString(R.string.action_pay_deb_conta),
							new FaturaPayDebContaListener(this))
					.setNegativeButton(getString(R.string.action_pay_cash),
							new FaturaPayCashListener(this));

			AlertDialog alert = builder.create();

			alert.show();
		} else {
			// there is no debconta, so we just pay the invoice
			payFatura(false);
		}

	}

	public void payFatura(boolean withDebConta) {

		// Mode 1 uses balance as the amount, with the invoice due date, invoice id, card id and
		// debit account id as task parameters.
		if (withDebConta) { // pay directly from the debit account, without the dialog
			InvoicePaymentTask task = new InvoicePaymentTask(this, new FaturaAfterActionCallback(this));
			task.setAmount(balance);
			task.setMode(1);
			setSupportProgressBarIndeterminateVisibility(true);
			task.execute(args.getLong("ARG_FAT_DT_VENC"),
					args.getLong("ARG_FAT_ID"),
					args.getLong("ARG_CARD_ID"),
					args.getLong("ARG_ID_DEB_CONTA"));
		} else {
			// display the payment dialog so the user can pick the account
			PaymentDialog paymentDialog = new PaymentDialog();

			// The dialog receives the shared args, so it sees the same invoice and card ids.
			paymentDialog.setArguments(args);

			paymentDialog.show(getSupportFragmentManager(), "dialog");
		}
	}

	@Override
	public void onRepeatTransaction(Long transactionId) {
		setSupportProgressBarIndeterminateVisibility(true);
		new RepeatTransactionTask(this, new FaturaRepeatCallback(this)).execute(transactionId);
	}

	@Override
	public void onPaymentConfirmed(Long accountId, Long date, Double overrideAmount) {
		// balance and pendingAmount must already be set by onPayInvoice, or unboxing throws.
		double creditoAnterior = 0;
		//pending amount is more than balance
		if (balance * -1 < (pendingAmount + overrideAmount)) {
			creditoAnterior = balance + pendingAmount + overrideAmount;
			Toast.makeText(this, getString(R.string.fat_sobra)
					+ ": "
					+ CurrencyUtils
					.formatCurrency(creditoAnterior),
					Toast.LENGTH_LONG).show();
		}

		InvoicePaymentTask task = new InvoicePaymentTask(this, new FaturaAfterSaveCallback(this));
		task.setExtraValue(creditoAnterior);
		task.setAmount(balance);
		// Mode 0 pays from accountId on the given date, with overrideAmount passed alongside the
		// balance.
		task.setMode(0);
		task.setOverrideAmount(overrideAmount);
		setSupportProgressBarIndeterminateVisibility(true);
		task.execute(date,
				args.getLong("ARG_FAT_ID"),
				args.getLong("ARG_CARD_ID"),
				accountId);
	}
}
