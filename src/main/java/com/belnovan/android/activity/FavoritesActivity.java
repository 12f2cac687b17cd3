/*
 * Shows the favorite transactions in a list above a panel of six totals, and reports the screen to
 * app indexing while it is visible. onCreate sets up views, click listeners and four data-access
 * objects, opens their databases and picks the account id. It then loads the list asynchronously
 * through LoadTransactionsTask and fills the totals synchronously from FavoriteTransactions.
 * Fields such as listView, adapter, accountId and the total views are not declared here; they come
 * from TransactionListActivity. The Google API client is built in onCreate, connected in onStart
 * and disconnected in onStop.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.cursor.adapter.TransactionJsonAdapter;
import com.belnovan.android.dao.AccountAdapter;
import com.belnovan.android.dao.FavoriteTransactions;
import com.belnovan.android.dao.TransactionDao;
import com.belnovan.android.dao.TransactionDbAdapter;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.TransactionListActivity;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.LoadTransactionsTask;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.parse.ParseUser;

public class FavoritesActivity extends TransactionListActivity implements ObservableScrollViewCallbacks {

	/**
	 * Source of the six summary totals; it has its own database handle, opened in reloadData and
	 * closed in releaseResources.
	 */
	private com.belnovan.android.dao.FavoriteTransactions favoriteTotals;
	private GoogleApiClient googleApiClient;
	View totalsPanel;
	View expandTotalsView;
	View lessTotalsView;

	/**
	 * The %s is filled with the package name in onStart and onStop, so the same URI is used to
	 * start and to end the indexed view.
	 */
	final static Uri appIndexUri = Uri.parse("android-app://%s/favorites/view");

	final static Uri websiteUri = Uri.parse("http://moneyhub.example/2015/05/22/despesas-favoritas");
	
	@Override
	public void onStart() {
		super.onStart();
		// googleApiClient must already exist here, which holds because onCreate builds it and
		// always runs before onStart.
		googleApiClient.connect();

		String title = getString(R.string.app_link_favorites);

		AppIndex.AppIndexApi.view(googleApiClient, this, Uri.parse(String
				.format(appIndexUri.toString(), "com.belnovan.android.activity")), title, websiteUri, null);

	}

	@Override
	public void onStop() {
		super.onStop();

		// The view is ended before disconnecting so the end call still has a connected client.
		AppIndex.AppIndexApi.viewEnd(googleApiClient, this, Uri.parse(String
				.format(appIndexUri.toString(), "com.belnovan.android.activity")));

		googleApiClient.disconnect();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout(R.layout.activity_favorites);

		String lastUsedMail = AppPreferences.getLastMail(this);
		// A remembered mail with no logged-in Parse user sends the user to LoginActivity; this
		// activity is not finished, so setup below still runs and it stays on the back stack.
		if (lastUsedMail.length() > 0 && ParseUser.getCurrentUser() == null) {
			Intent intent = new Intent(this, com.belnovan.android.activity.LoginActivity.class);
			intent.putExtra("ARG_LOG_AND_GO", true);
			startActivity(intent);

		}

		googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.APP_INDEX_API).build();

		// Initialize Views
		initViews();

		// Set OnClick listeners
		setClickListeners();

		// Initialize data source dao's
		initDataSources();

		// Open data sources if needed
		reloadData();

		// The steps below need the views and the open DAOs from the calls above, so they must not
		// be moved ahead of them.
		restoreAccountId(savedInstanceState);

		adapter = new TransactionJsonAdapter(this, this);

		setupItemListener();

		refreshAll();
		listView.setAdapter(adapter);

		listView.setScrollViewCallbacks(this);
		registerForContextMenu(listView);

		Tracker t = ((FinancasApplication) getApplication()).getTracker();
		t.setScreenName("Favorites List");
		t.send(new HitBuilders.AppViewBuilder().build());

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void setClickListeners() {

		expandTotalsView.setOnClickListener(new FavoritesExpandTotalsListener(this));
		lessTotalsView.setOnClickListener(new FavoritesCollapseTotalsListener(this));

	}

	private void initViews() {

		getSupportActionBar().setTitle(getString(R.string.menu_favorites));

		Typeface typeface = FontProvider.getInstance().getRobotoCondensedRegular(getAssets());

		TextView lbSaldoProjetado = (TextView) findViewById(R.id.label_saldo_projetado);
		lbSaldoProjetado.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getAssets()));

		TextView lbSaldoAtual = (TextView) findViewById(R.id.label_saldo_atual);
		lbSaldoAtual.setTypeface(FontProvider.getInstance().getRobotoCondensedBold(getAssets()));

		totalsPanel = findViewById(R.id.totais_panel);
		expandTotalsView = findViewById(R.id.expand_totais);

		lessTotalsView = findViewById(R.id.less_totais);

		dayTotalView = (TextView) findViewById(R.id.total_projetado);
		dayTotalView.setTypeface(typeface);
		balanceView = (TextView) findViewById(R.id.total_atual);
		balanceView.setTypeface(typeface);
		incomeView = (TextView) findViewById(R.id.total_pago);
		incomeView.setTypeface(typeface);
		expenseView = (TextView) findViewById(R.id.total_recebido);
		expenseView.setTypeface(typeface);
		totalView = (TextView) findViewById(R.id.total_nao_pago);
		totalView.setTypeface(typeface);
		saldoView = (TextView) findViewById(R.id.total_nao_recebido);
		saldoView.setTypeface(typeface);
	}

	private void initDataSources() {

		favoriteTotals = new FavoriteTransactions(this);
		accountDao = new AccountAdapter(this);
		balanceDao = new TransactionDao(this);
		transactionDao = new TransactionDbAdapter(this);

	}

	private void restoreAccountId(Bundle savedInstanceState) {

		// An account id in the saved state takes precedence over the launching intent. If the
		// intent has extras but no such key, Bundle.getLong gives 0, not null.
		accountId = (savedInstanceState == null) ? null : (Long) savedInstanceState.getSerializable("account__id");

		final Bundle extras = getIntent().getExtras();

		if (accountId == null) {
			accountId = (extras != null) ? extras.getLong("account__id") : null;
		}

	}

	private void refreshAll() {

		refreshList();
		refreshSummary();

	}

	@Override
	protected void refreshList() {
		setLoading(true);
		// Only the list is loaded in the background; setLoading(true) marks it busy until the
		// callback handles the result.
		new LoadTransactionsTask(this, new FavoritesLoadCallback(this)).execute();

	}

	@Override
	protected void refreshSummary() {
		// The totals are filled in this fixed order, and the first exception stops the rest, so
		// later views keep their old text while a generic error toast is shown.
		try {
			updateProjectedTotal();
			updateCurrentTotal();
			updateUnpaidTotal();
			updateUnreceivedTotal();
			updatePaidTotal();
			updateReceivedTotal();
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
		}
	}

	private void updateProjectedTotal() {
		double total = favoriteTotals.getTotalBalance();
		dayTotalView.setText(CurrencyUtils.formatCurrency(total));
	}

	private void updateCurrentTotal() {
		double total = favoriteTotals.getConfirmedBalance();
		balanceView.setText(CurrencyUtils.formatCurrency(total));
	}

	private void updateReceivedTotal() {
		double total = favoriteTotals.getConfirmedIncome();
		// The confirmed income goes into expenseView, which initViews binds to
		// R.id.total_recebido.
		expenseView.setText(CurrencyUtils.formatCurrency(total));
	}

	private void updatePaidTotal() {
		double total = favoriteTotals.getConfirmedExpense();
		// The confirmed expense goes into incomeView, which initViews binds to R.id.total_pago.
		incomeView.setText(CurrencyUtils.formatCurrency(total));
	}

	private void updateUnreceivedTotal() {
		double total = favoriteTotals.getPendingIncome();
		saldoView.setText(CurrencyUtils.formatCurrency(total));
	}

	private void updateUnpaidTotal() {
		double total = favoriteTotals.getPendingExpense();
		totalView.setText(CurrencyUtils.formatCurrency(total));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.favorite, menu);
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// After any returned activity, accountId is set to 0 whatever the request or result code
		// is.
		accountId = new Long(0);

	}

	@Override
	protected void releaseResources() {

		// Each DAO is null-checked because this can run before initDataSources has created them.
		if (transactionDao != null) {

			transactionDao.close();
		}
		if (favoriteTotals != null) {
			favoriteTotals.close();
		}
		if (balanceDao != null) {
			balanceDao.close();
		}
		if (accountDao != null) {
			accountDao.close();
		}

	}

	@Override
	protected void reloadData() {

		// Each database is opened only when it has no handle yet or its handle is closed, so
		// calling this again does not reopen databases that are already open.
		if (transactionDao.getDatabase() == null || !transactionDao.getDatabase().isOpen()) {
			transactionDao.open();
		}

		if (favoriteTotals.getDatabase() == null || !favoriteTotals.getDatabase().isOpen()) {
			favoriteTotals.open();
		}
		if (balanceDao.getDatabase() == null || !balanceDao.getDatabase().isOpen()) {
			balanceDao.open();
		}

		if (accountDao.getDatabase() == null || !accountDao.getDatabase().isOpen()) {
			accountDao.open();
		}

	}

	/**
	 * The scroll callbacks are needed by the interface but do nothing here.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

}
