/*
 * Form for creating or editing one budget limit: a value plus either a single category or all
 * categories. onCreate reads the budget and category ids from the saved state or the intent
 * extras, sets up fields and buttons, starts a loader and binds the in-app billing service. For an
 * existing budget, loader 2 reads the record, fills the value and the all-categories check, and
 * then starts loader 1 for the category list so the saved category can be selected. For a new
 * budget, loader 1 runs directly. Saving builds ContentValues for SaveBudgetTask, and deleting
 * goes through a confirmation dialog.
 */
package com.belnovan.android.activity;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.vending.billing.IInAppBillingService;
import com.belnovan.android.AnalyticsAction;
import com.belnovan.android.AnalyticsCategory;
import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.R;
import com.belnovan.android.cursor.adapter.NameCursorAdapter;
import com.belnovan.android.dialog.BudgetConversionDialog;
import com.belnovan.android.gamefication.BaseGamesActivity;
import com.belnovan.android.listener.PremiumListener;
import com.belnovan.android.service.SaveBudgetTask;
import com.belnovan.android.ui.Loading;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

/**
 * Tela para um Limite.
 *
 */
public class BudgetActivity extends BaseGamesActivity implements android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>,
		PremiumListener {
	private Button saveButton, cancelButton;
	/**
	 * Null, or 0 and below, means a new budget. A positive id switches on edit mode: the edit
	 * title, the delete menu, loader 2 and an "_id" in the saved values.
	 */
	Long budgetId;
	private Long budgetCategoryId;
	private EditText valueField;
	Spinner categorySpinner;

	public Loading loading = new Loading();
	private CheckBox allCategoriesCheck;
	private NameCursorAdapter categoryAdapter;
	private Tracker tracker;
	/**
	 * The intent extras on first creation and the saved state after recreation. Both loaders
	 * receive it, and loader 2's result writes "categoryId" back into it.
	 */
	private Bundle arguments;
	/**
	 * Starts null; edit mode sets it to false in onCreate. saveBudget shows the conversion dialog
	 * only when it is true.
	 */
	public Boolean pendingPremiumCheck = null;
	IInAppBillingService billingService;
	/**
	 * Holds the connection to the billing service. onDestroy unbinds it whenever onCreate bound it,
	 * connected or not.
	 */
	ServiceConnection billingConnection = new BudgetServiceConnection(this);
	/**
	 * Result of bindService; onDestroy unbinds only when this is true.
	 */
	private boolean billingBound;


	@Override
	public void onLoadFinished(final android.support.v4.content.Loader<Cursor> cLoader, Cursor cursor) {
		bindLoaderCursor(cLoader, cursor);
	}

	/**
	 * Does nothing until the billing service is connected; after that it loads the in-app purchase
	 * config with BudgetPurchaseCheckListener. Called on every resume.
	 */
	final void refreshBilling() {
		if(billingService != null) {
			((FinancasApplication)getApplication()).loadIapConfig(new BudgetPurchaseCheckListener(this));
		}
	}

	@Override
	public void onSignInFailed() {}

	@Override
	public void onSignInSucceeded() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//máscara dos clientes de games solicitados
		setRequestedClients(5);

		setContentView(R.layout.activity_budget);
		ButterKnife.inject(loading, this);
		arguments = (savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState;
		//id obrigatório
		budgetId = savedInstanceState == null ? null : savedInstanceState.getLong("_id");

		if(budgetId == null) {
			Bundle extras = getIntent().getExtras();
			// Only missing extras give null; extras without "_id" give 0.
			budgetId = extras != null ? extras.getLong("_id") : null;
		}

		//id opcional
		budgetCategoryId = savedInstanceState == null ? null : savedInstanceState.getLong("categoryId");

		if(budgetCategoryId == null) {
			Bundle extras = getIntent().getExtras();
			budgetCategoryId = extras != null ? extras.getLong("categoryId") : null;
		}

		// Example: an id of 12 shows the edit title; null or 0 shows the new-budget title.
		String title = (budgetId == null || budgetId <= 0) ? getString(R.string.title_budget_new) : getString(R.string.title_budget_edit);
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		valueField = (EditText) findViewById(R.id.value);
		valueField.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(getAssets()));
		categorySpinner = (Spinner) findViewById(R.id.spinner_category);

		allCategoriesCheck = (CheckBox) findViewById(R.id.budget_all_category);
		allCategoriesCheck.setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(getAssets()));
		allCategoriesCheck.setOnCheckedChangeListener(new BudgetCheckChangeListener(this));

		((TextView)findViewById(R.id.label_value)).setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(getAssets()));
		((TextView)findViewById(R.id.label_category)).setTypeface(FontProvider.getInstance().getRobotoCondensedRegular(getAssets()));
		((TextView)findViewById(R.id.label_or)).setTypeface(FontProvider.getInstance().getRobotoCondensedLight(getAssets()));

		saveButton = (Button) findViewById(R.id.button_positive);
		saveButton.setText(getString(R.string.save));
		saveButton.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets()));
		saveButton.setOnClickListener(new BudgetSaveClickListener(this));

		cancelButton = (Button) findViewById(R.id.button_negative);
		cancelButton.setText(getString(R.string.cancel));
		cancelButton.setTypeface(FontProvider.getInstance().getRobotoCondensedRegularAlt(getAssets()));
		cancelButton.setOnClickListener(new BudgetCancelClickListener(this));

		loading.show();
		// On a fresh instance categoryAdapter is still null, so a new budget always starts loader
		// 1 here.
		if(budgetId != null && budgetId > 0) {
			pendingPremiumCheck = false;
			getSupportLoaderManager().initLoader(2, arguments, this);
		} else if(categoryAdapter == null || categoryAdapter.getCount() == 0){
			getSupportLoaderManager().initLoader(1, arguments, this);
		}

		FinancasApplication app = (FinancasApplication) getApplication();
		tracker = app.getTracker();
		tracker.setScreenName("Budget Form");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		// Binds explicitly to the Play Store package's billing service; the bound flag is kept for
		// onDestroy.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		billingBound = bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshBilling();
	}

	public void saveBudget() {
		loading.hide();
		//só na versão gratuita
		if("paid".equals("free")) {
			if(pendingPremiumCheck != null && pendingPremiumCheck) {
				tracker.send(new HitBuilders.EventBuilder()
				.setCategory(AnalyticsCategory.CONVERSION.getValue())
				.setAction(AnalyticsAction.VIEW.getValue())
				.setLabel("DIALOG_BUDGET")
				.build());
				(new BudgetConversionDialog()).show(getSupportFragmentManager(), "DIALOG_BUDGET");
				return;
			}
			loading.show();
		}
		// The loading view stays up until SaveBudgetTask's callback runs.
		loading.show();
		ContentValues values = new ContentValues();
		//só salva a categoria caso
		//o all não esteja checado; senão grava 0 (todas as categorias)
		if(categorySpinner.isEnabled()) {
			values.put("categoryId", categorySpinner.getSelectedItemId());
		} else {
			values.put("categoryId", 0);
		}
		// If the text does not parse, no "value" key is stored and the save still goes ahead.
		try {
			double value = CurrencyUtils.parseCurrency(valueField.getText().toString());
			values.put("value", value);
		} catch (Exception e) {}
		values.put("type", 0);
		values.put("updatedAt", Calendar.getInstance().getTimeInMillis());
		// The "_id" key is added only for an existing budget.
		if(budgetId != null && budgetId > 0) {
			values.put("_id", budgetId);
		}
		saveValues(values);
	}

	private void saveValues(ContentValues values) {
		// BudgetSavedCallback receives the task's outcome.
		SaveBudgetTask task = new SaveBudgetTask(this, new BudgetSavedCallback(this));
		task.execute(values);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The delete menu exists only in edit mode.
		if(budgetId != null && budgetId > 0) {
			inflater.inflate(R.menu.budget, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts true, so delete and home report the item as handled.
		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.action_delete: {
			if(budgetId != null && budgetId > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.msg_deletar))
				.setCancelable(false)
				.setTitle(getString(R.string.atencao))
				.setIcon(R.drawable.ic_alert)
				.setPositiveButton(getString(R.string.sim), new BudgetDeleteClickListener(this))
				.setNegativeButton(getString(R.string.nao), new BudgetDialogCancelListener(this));

				AlertDialog alert = builder.create();
				alert.show();
			}
			break;
		}
		case android.R.id.home: {
			finish();
			break;
		}
		default: {
			handled = super.onOptionsItemSelected(item);
			break;
		}
		}

		return handled;
	}

	@Override
	public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
		android.support.v4.content.Loader<Cursor> loader = null;
		// Loader 1 reads _id and name of every group for the spinner. Loader 2 reads one budget
		// row by id. Any other id returns null.
		switch (id) {
		case 1: {
			loader = new android.support.v4.content.CursorLoader(this, GroupContract.contentUri,
					new String[] {"_id", "name"}, null, null, null);
			break;
		}
		case 2: {
			// Needs a non-null budgetId; onCreate starts this loader only when budgetId is
			// positive.
			Uri uri = ContentUris.withAppendedId(BudgetContract.itemUri, budgetId);
			loader = new android.support.v4.content.CursorLoader(this, uri, new String[] {"_id", "objectId", "type", "updatedAt", "userId", "value", "categoryId"}, null, null, null);
			break;
		}
		}
		return loader;
	}

	public void bindLoaderCursor(android.support.v4.content.Loader<Cursor> cLoader, Cursor cursor) {
		loading.hide();
		switch (cLoader.getId()) {
		case 1: {
			String[] from = {"_id", "name"};
			int[] to = {android.R.id.text1};
			categoryAdapter = new NameCursorAdapter(getSupportActionBar().getThemedContext(),
					android.R.layout.simple_spinner_item, cursor, from, to);
			categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			categorySpinner.setAdapter(categoryAdapter);
			// Walks the cursor from the start and selects the first row whose _id equals the
			// argument's categoryId or, failing that, budgetCategoryId. Example: argument 7,
			// budgetCategoryId 3, rows 3 then 7 gives position 0.
			if(arguments != null && arguments.getLong("categoryId") > 0) {
				// Rewinds first so the loop also visits row 0 if the cursor was already moved.
				cursor.moveToPosition(-1);
				while(cursor.moveToNext()) {
					if(cursor.getLong(cursor.getColumnIndex("_id")) == arguments.getLong("categoryId")) {
						categorySpinner.setSelection(cursor.getPosition());
						break;
					} else {
						if(budgetCategoryId != null && cursor.getLong(cursor.getColumnIndex("_id")) == budgetCategoryId) {
							categorySpinner.setSelection(cursor.getPosition());
							break;
						}
					}
				}
			}
			break;
		}
		case 2: {
			// Stays 0 when the budget row is missing, which stores 0 and skips loader 1's
			// selection loop.
			long categoryId = 0;
			if(cursor.moveToFirst()) {
				categoryId = cursor.getLong(cursor.getColumnIndex("categoryId"));
				//nenhuma categoria selecionada:
				//isso significa que era um budget padrão
				if(categoryId == 0) {
					allCategoriesCheck.setChecked(true);
				}
				//TODO moeda atual
				double value = cursor.getDouble(cursor.getColumnIndex("value"));
				// Example: a stored 150 is shown as "150.0".
				valueField.setText(String.valueOf(value));
			}

			// Not null here: a positive budgetId came from the same bundle, either the saved state
			// or the intent extras.
			arguments.putLong("categoryId", categoryId);
			// Loader 1 starts only after the budget row is read, so the saved category is already
			// in the arguments.
			getSupportLoaderManager().initLoader(1, arguments, this);
			break;
		}
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.Loader<Cursor> cLoader) {
		switch (cLoader.getId()) {
		case 1: {
			// Only loader 1 owns an adapter; swapping in null drops the old cursor.
			if(categoryAdapter!=null) {
				categoryAdapter.swapCursor(null);
			}
			break;
		}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, so a recreated edit screen keeps its record.
		if(budgetId != null) {
			outState.putLong("_id", budgetId);
		}
		if(budgetCategoryId != null) {
			outState.putLong("categoryId", budgetCategoryId);
		}
	}

	//desvincula o serviço de billing
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds whenever onCreate bound the service, even if it never connected.
		if(billingBound) {
			unbindService(billingConnection);
		}
	}

	@Override
	public void onWantPremium(String action) {
		// Opens PremiumActivity with request code 137 and logs the click with the given action as
		// the label.
		startActivityForResult(new Intent(this, PremiumActivity.class), 137);
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory(AnalyticsCategory.CONVERSION.getValue())
		.setAction(AnalyticsAction.CLICK_BUTTON.getValue())
		.setLabel(action)
		.build());
	}
}
