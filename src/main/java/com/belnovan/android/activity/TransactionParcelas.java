/*
 * Lists the transactions of one batch, chosen by loteId, and shows its projected and confirmed
 * balances. onCreate builds the views, creates and opens four data sources, restores the batch and
 * account ids, then starts the asynchronous list load and computes both totals. The inherited
 * hooks refreshList, refreshSummary, reloadData and releaseResources are overridden here to use
 * the batch id and the extra BatchDao.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.cursor.adapter.TransactionJsonAdapter;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.BatchDao;
import com.belnovan.android.dao.TransactionDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.LoadTransactionsByIdTask;
import com.belnovan.android.util.TransactionListActivity;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TransactionParcelas extends TransactionListActivity implements
		ObservableScrollViewCallbacks {

	/**
	 * Maps a view id to the income or expense screen; any other id does nothing.
	 */
	void handleAddClick(int id) {
		switch (id) {
		case R.id.add_income:
			openNewIncome();
			break;
		case R.id.add_cost:
			openNewExpense();
			break;
		default:
			break;
		}
	}

	/**
	 * Required by ObservableScrollViewCallbacks; scrolling triggers nothing on this screen.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Source of both batch totals; opened in reloadData and closed in releaseResources.
	 */
	protected BatchDao parcelaDao;
	private TextView confirmedTotalView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initLayout(R.layout.activity_parcelas);
		// Obtain the shared Tracker instance.
		FinancasApplication application = (FinancasApplication) getApplication();
		Tracker mTracker = application.getTracker();
		mTracker.setScreenName("Installments List");
		mTracker.send(new HitBuilders.AppViewBuilder().build());

		setupViews();
		// Data sources must exist before reloadData opens them, and restoreIds must run before
		// loadData because the list task and both totals read loteId.
		createDataSources();
		reloadData();
		restoreIds(bundle);

		// The adapter and item listener are set up before loadData starts the list task.
		adapter = new TransactionJsonAdapter(this, this);
		setupItemListener();

		loadData();

		listView.setAdapter(adapter);

		listView.setScrollViewCallbacks(this);

		registerForContextMenu(listView);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	private void setupViews() {
		String title = getString(R.string.menu_transaction_parcelas);
		getSupportActionBar().setTitle(title);

		TextView saldoTitle = (TextView) findViewById(R.id.label_saldo_projetado);
		saldoTitle.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(
				getAssets()));

		saldoTitle = (TextView) findViewById(R.id.label_saldo_atual);
		saldoTitle.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(
				getAssets()));

		Typeface typeface = FontProvider.getInstance().getRobotoCondensedRegular(
				getAssets());

		// Filled with the projected batch balance in updateProjectedTotal.
		dayTotalView = (TextView) findViewById(R.id.total_projetado);
		dayTotalView.setTypeface(typeface);
		confirmedTotalView = (TextView) findViewById(R.id.total_confirm);
		confirmedTotalView.setTypeface(typeface);

		findViewById(R.id.add_income).setOnClickListener(
				new ParcelasAddIncomeClickListener(this));
		findViewById(R.id.add_cost).setOnClickListener(
				new ParcelasAddExpenseClickListener(this));

	}

	private void createDataSources() {
		balanceDao = new TransactionDao(this);
		parcelaDao = new BatchDao(this);
		accountDao = new AccountAdapter(this);
		transactionDao = new TransactionDbAdapter(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// A successful result for request 1 replaces the batch id with its lote__id extra,
				// or 0 when that extra is missing.
				loteId = data.getExtras().getLong("lote__id", 0);
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void restoreIds(Bundle savedInstanceState) {
		// Saved state wins; only ids still null fall back to the launching intent.
		loteId = (savedInstanceState == null) ? null
				: (Long) savedInstanceState.getSerializable("lote__id");

		accountId = (savedInstanceState == null) ? null
				: (Long) savedInstanceState.getSerializable("account__id");

		Bundle extras = getIntent().getExtras();
		// Bundle.getLong returns 0 for a missing key, so with extras present but no lote__id the
		// id becomes 0, not null.
		if (loteId == null)
			loteId = (extras != null) ? extras.getLong("lote__id") : null;
		if (accountId == null)
			accountId = (extras != null) ? extras.getLong("account__id") : null;
	}

	private void loadData() {
		refreshList();
		refreshSummary();
	}

	@Override
	protected void refreshList() {
		// The loading state is shown before the task runs; ParcelaDataLoadedListener receives its
		// result.
		setLoading(true);
		LoadTransactionsByIdTask task = new LoadTransactionsByIdTask(this,
				new ParcelaDataLoadedListener(this));
		task.setBatchId(loteId);
		task.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.parcelas, menu);

		return true;
	}

	@Override
	protected void refreshSummary() {
		// A failure in either total shows one generic toast; if the projected total fails, the
		// confirmed total is not updated.
		try {
			updateProjectedTotal();
			updateConfirmedTotal();
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.error_generic),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void updateProjectedTotal() {
		double total = parcelaDao.getBatchBalance(loteId);

		dayTotalView.setText(CurrencyUtils.formatCurrency(total));
	}

	private void updateConfirmedTotal() {
		double total = parcelaDao.getBatchConfirmedBalance(loteId);

		confirmedTotalView.setText(CurrencyUtils.formatCurrency(total));
	}

	@Override
	protected void releaseResources() {
		// Each source is closed only if it was created.
		if (transactionDao != null) {
			transactionDao.close();
		}
		if (balanceDao != null) {
			balanceDao.close();
		}
		if (accountDao != null) {
			accountDao.close();
		}
		if (parcelaDao != null) {
			parcelaDao.close();
		}
	}

	@Override
	protected void reloadData() {
		// A source is opened only when it has no database or its database is closed, so repeated
		// calls do not reopen it.
		if (transactionDao.getDatabase() == null
				|| !transactionDao.getDatabase().isOpen()) {
			transactionDao.open();
		}
		if (balanceDao.getDatabase() == null || !balanceDao.getDatabase().isOpen()) {
			balanceDao.open();
		}
		if (accountDao.getDatabase() == null || !accountDao.getDatabase().isOpen()) {
			accountDao.open();
		}
		if (parcelaDao.getDatabase() == null || !parcelaDao.getDatabase().isOpen()) {
			parcelaDao.open();
		}
	}
}
