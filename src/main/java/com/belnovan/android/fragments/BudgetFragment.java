package com.belnovan.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnovan.android.activity.BudgetContract;
import com.belnovan.android.activity.R;
import com.belnovan.android.dao.GroupDao;
import com.belnovan.android.service.CategoryTotalsTask;
import com.belnovan.android.service.MonthlyTotalsTask;
import com.belnovan.android.util.AppPreferences;
import com.belnovan.android.util.CurrencyUtils;
import com.echo.holographlibrary.LineGraph;

/**
 * One card per budget (goal row): its category, limit, what was spent this month, what is left
 * or over, a progress bar (the limit at 50) and the monthly chart with the limit line. A card
 * opens its budget; with no budget the empty card asks to add one.
 */
public class BudgetFragment extends Fragment {

    /**
     * A no-op until an attaching activity that implements BudgetSelectionListener replaces it.
     */
    BudgetSelectionListener listener = new DefaultBudgetSelectionListener(this);
    /**
     * The category a new budget is offered for; hosts pass it on as the form's "categoryId". Null
     * here, so the empty card asks the host to add a budget.
     */
    Long budgetId;
    private LinearLayout cards;

    /**
     * The views that the two async callbacks fill in after the card is added.
     */
    static class BudgetHolder {
        TextView valueAtual, valueRest;
        ProgressBar progressBar;
        LineGraph graph;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Other activities keep the no-op default, so card clicks do nothing there.
        if (activity instanceof BudgetSelectionListener) {
            listener = (BudgetSelectionListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_budget, container, false);
        cards = (LinearLayout) view.findViewById(R.id.budgets);
        view.findViewById(R.id.empty).setOnClickListener(new BudgetClickListener(this));
        return view;
    }

    /**
     * Redraws the cards each time the screen shows, so a budget saved or deleted in the form
     * appears at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBudgets();
    }

    void loadBudgets() {
        Context context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Old cards are removed because onResume runs this every time; without it the cards would
        // be duplicated.
        cards.removeAllViews();
        GroupDao groups = new GroupDao(context);
        groups.open();
        float months = AppPreferences.getBudgetLimitValue(context);
        // Column order must match the reads below: _id at 0, categoryId at 1, value at 2.
        Cursor goals = context.getContentResolver().query(BudgetContract.contentUri,
                new String[] {"_id", "categoryId", "value"}, null, null, null);
        while (goals.moveToNext()) {
            long categoryId = goals.getLong(1);
            double limit = goals.getDouble(2);
            View card = inflater.inflate(R.layout.row_budget, cards, false);
            BudgetHolder holder = new BudgetHolder();
            holder.valueAtual = (TextView) card.findViewById(R.id.value_atual);
            holder.valueRest = (TextView) card.findViewById(R.id.value_rest);
            holder.progressBar = (ProgressBar) card.findViewById(R.id.progress);
            holder.graph = (LineGraph) card.findViewById(R.id.graph);

            // The budget's category, or every category for a budget on all of them.
            SparseArray<Long> ids = new SparseArray<Long>();
            // A categoryId of 0 or less marks a budget on all categories.
            Cursor group = categoryId > 0 ? groups.getById(categoryId) : groups.getAll();
            String name = getString(R.string.budget_all_category);
            // Starting at -1 makes the first moveToNext land on row 0 whatever the cursor's
            // position was.
            for (group.moveToPosition(-1); group.moveToNext(); ) {
                // Keys are cursor positions 0..n-1; values are the group ids in column 0.
                ids.put(group.getPosition(), group.getLong(0));
                if (categoryId > 0) {
                    // Column 1 names the card only for a single category; otherwise the
                    // all-categories label stays.
                    name = group.getString(1);
                }
            }
            group.close();

            ((TextView) card.findViewById(R.id.name)).setText(name);
            ((TextView) card.findViewById(R.id.value_limit)).setText(CurrencyUtils.formatCurrency(limit));
            // Shown until the totals callback fills them in. A limit of 500 starts as 0 spent and
            // 500 left.
            holder.valueAtual.setText(CurrencyUtils.formatCurrency(0));
            holder.valueRest.setText(CurrencyUtils.formatCurrency(limit) + " " + getString(R.string.budget_rest));
            holder.progressBar.setOnTouchListener(new BudgetTouchListener(this));
            // The card click passes the goal's _id, not its category.
            card.setOnClickListener(new BudgetItemClickListener(this, goals.getLong(0)));
            cards.addView(card);

            // Both tasks finish after this loop. They receive plain values, so closing the goals
            // cursor below does not affect them.
            new MonthlyTotalsTask(context, new BudgetChartCallback(this, holder, limit, months)).execute(categoryId);
            new CategoryTotalsTask(context, new BudgetTotalsCallback(this, ids, holder, limit), true)
                    .execute(System.currentTimeMillis());
        }
        // getView() must exist; onResume runs only after onCreateView.
        getView().findViewById(R.id.empty).setVisibility(goals.getCount() == 0 ? View.VISIBLE : View.GONE);
        goals.close();
        groups.close();
    }
}
