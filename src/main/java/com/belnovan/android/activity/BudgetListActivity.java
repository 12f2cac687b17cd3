/*
 * Hosts BudgetFragment as the budget list and opens BudgetActivity, either to add a budget or to
 * open one chosen in the list, logging an analytics event each time. The add button goes through
 * BudgetListActionClickListener, and the fragment reports back through BudgetSelectionListener.
 * The screen view is tracked on every creation.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belnovan.android.AnalyticsAction;
import com.belnovan.android.AnalyticsCategory;
import com.belnovan.android.FinancasApplication;
import com.belnovan.android.activity.R;
import com.belnovan.android.fragments.BudgetFragment;
import com.belnovan.android.fragments.BudgetSelectionListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Activity que contém a lista de limites.
 * 
 * 
 */
public class BudgetListActivity extends android.support.v7.app.AppCompatActivity 
							 implements BudgetSelectionListener {

	private Tracker tracker;

	/**
	 * Método de inicialização.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_budget_list);

		// The fragment manager restores the fragment after recreation, so adding it again would
		// stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new BudgetFragment())
			.commit();
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		FinancasApplication app = (FinancasApplication) getApplication();
		tracker = app.getTracker();
		tracker.setScreenName("Budget List");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		findViewById(R.id.add).setOnClickListener(new BudgetListActionClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.budget_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			break;
		}
		default:{
			result = super.onOptionsItemSelected(item);
		}
		}
		return result;
	}

	protected void openBudgetForm() {
		// Opens an empty form with request code 1; with no "_id" extra, BudgetActivity treats it
		// as a new budget.
		startActivityForResult(new Intent(this, BudgetActivity.class), 1);
	}

	@Override
	public void onAddClicked() {
		openBudgetForm();
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory(AnalyticsCategory.BUDGET.getValue())
		.setAction(AnalyticsAction.CLICK_BUTTON.getValue())
		.setLabel("First Budget")
		.build());
	}

	@Override
	public void onBudgetSelected(Long categoryId) {
		//nova activity
		//para edição
		Intent intent = new Intent(this, BudgetActivity.class);
		intent.putExtra("categoryId", categoryId);
		startActivity(intent);
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory(AnalyticsCategory.BUDGET.getValue())
		.setAction(AnalyticsAction.CLICK_BUTTON.getValue())
		.setLabel("First Budget")
		.build());
	}
}
