/*
 * Shows a pie chart for one month, held in currentMonth, with a list of category totals under it.
 * The chart is a PieChartFragment that receives the month as "ARG_MONTH" milliseconds; it reports
 * its data back through onPieDataChanged, which rebuilds the list, and budget clicks through
 * onAddClicked and onBudgetSelected, which open BudgetActivity. The month is saved in
 * onSaveInstanceState and read back in onCreate, so it outlives recreation, and the prev and next
 * buttons get their own listeners holding this activity.
 */
package com.belnovan.android.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnovan.android.FinancasApplication;
import com.belnovan.android.AnalyticsAction;
import com.belnovan.android.AnalyticsCategory;
import com.belnovan.android.fragments.BudgetSelectionListener;
import com.belnovan.android.fragments.PieChartFragment;
import com.belnovan.android.fragments.PieChartFragmentListener;
import com.belnovan.android.util.DateFormatter;
import com.belnovan.android.util.FontProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;

public class ChartPieActivity extends android.support.v7.app.AppCompatActivity implements PieChartFragmentListener, BudgetSelectionListener {

    /**
     * Starts at the current time and is the month passed to each new chart fragment.
     */
    Calendar currentMonth = Calendar.getInstance();
    private TextView monthLabel;
    private Button prevButton;
    private Button nextButton;
    private Tracker tracker;

    private RecyclerView categoriesList;
    Typeface primaryTypeface;
    Typeface secondaryTypeface;
    private android.support.v7.widget.RecyclerView.LayoutManager layoutManager;

    android.support.v7.widget.RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_pie);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /* Analytics */
        this.tracker = ((FinancasApplication) this.getApplication()).getTracker();
        this.tracker.setScreenName("Pie");
        this.tracker.send(new HitBuilders.AppViewBuilder().build());

        monthLabel = (TextView) findViewById(R.id.label_month);
        nextButton = (Button) findViewById(R.id.next);
        prevButton = (Button) findViewById(R.id.prev);

        Typeface font = FontProvider.getInstance().getRobotoCondensedRegular(getAssets());
        monthLabel.setTypeface(font);
        prevButton.setOnClickListener(new ChartPrevClickListener(this));
        nextButton.setOnClickListener(new ChartNextClickListener(this));

        // On recreation the framework restores the existing fragment, so a new one is only added
        // on the first creation; the month it shows comes back from the saved state.
        if (savedInstanceState == null) {
            showPieFragment();
        } else {
            currentMonth.setTimeInMillis(savedInstanceState.getLong("ARG_MONTH"));
            monthLabel.setText(DateFormatter.formatCalendar(currentMonth, "MMMM"));
        }

        // Setup the categories list.
        primaryTypeface = FontProvider.getInstance().getRobotoCondensedRegular(getAssets());
        secondaryTypeface = FontProvider.getInstance().getRobotoCondensedBold(getAssets());
        TextView categoriesLabel = (TextView) findViewById(R.id.categories_label);
        categoriesLabel.setTypeface(secondaryTypeface);
        categoriesList = (RecyclerView) findViewById(R.id.categories_list);
        // The list's size does not follow its contents; its minimum height is set from the row
        // count in onPieDataChanged.
        categoriesList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        categoriesList.setLayoutManager(layoutManager);
    }

    /**
     * Replaces whatever chart fragment sits in R.id.fragment_pie with a new one for currentMonth
     * and updates the label, so it can be called again after the month changes.
     */
    final void showPieFragment() {
        Bundle args = new Bundle();
        args.putLong("ARG_MONTH", currentMonth.getTimeInMillis());

        Fragment fragment = new PieChartFragment();
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_pie, fragment)
                .commit();
        monthLabel.setText(DateFormatter.formatCalendar(currentMonth, "MMMM"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the month under the same key the fragment argument uses, which onCreate reads
        // back.
        outState.putLong("ARG_MONTH", currentMonth.getTimeInMillis());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; returning true still lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes this activity, and the item is still passed to the superclass.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAddClicked() {
        startActivity(new Intent(this, BudgetActivity.class));
    }

    @Override
    public void onBudgetSelected(Long categoryId) {
        Intent intent = new Intent(this, BudgetActivity.class);
        // The category id goes to BudgetActivity as the "categoryId" extra; onAddClicked opens the
        // same screen without it.
        intent.putExtra("categoryId", categoryId);
        startActivity(intent);
        tracker.send(new HitBuilders.EventBuilder().setCategory(AnalyticsCategory.BUDGET.getValue()).setAction(AnalyticsAction.CLICK_BUTTON.getValue()).setLabel("Pie First Budget").build());
    }

    @Override
    public void onPieDataChanged(ArrayList data) {
        final Resources resources = getResources(); // We need this to get the height of items

        final int count = data.size();
        // Reserves one form-row height per category, so 4 categories take four times
        // R.dimen.height_form pixels.
        categoriesList.setMinimumHeight(resources.getDimensionPixelOffset(R.dimen.height_form) * count);

        // A new adapter is built on each data change rather than the old one being updated.
        adapter = new CategoryTotalAdapter(this, data, new ChartPieItemClickListener(this));
        categoriesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The label is only made visible here and never hidden, so once shown it stays visible.
        if (adapter.getItemCount() > 0) {
            TextView categoriesLabel = (TextView) findViewById(R.id.categories_label);
            categoriesLabel.setVisibility(View.VISIBLE);
        }
    }
}
