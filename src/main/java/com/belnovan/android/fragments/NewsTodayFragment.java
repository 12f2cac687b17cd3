/*
 * Shows today's totals: the day's income and expense figures, per-category rows for incomes and
 * costs, and buttons that add an income, a cost or a transfer. onAttach loads the typefaces that
 * onCreateView later applies and binds the host activity as the calendar listener. onResume starts
 * one SummaryTask and two CategoryTotalsLoader runs, whose results come back through onSummary and
 * onTotals. onTotals only appends rows to costsContainer or incomesContainer according to its
 * isCost flag, so both containers are emptied on each resume before the category loads start.
 */
package com.belnovan.android.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.activity.TabTransaction;
import com.belnovan.android.activity.TransferActivity;
import com.belnovan.android.holder.TotalRowHolder;
import com.belnovan.android.model.DayTotals;
import com.belnovan.android.model.TransactionSummary;
import com.belnovan.android.service.CategoryTotalsListener;
import com.belnovan.android.service.CategoryTotalsLoader;
import com.belnovan.android.service.SummaryListener;
import com.belnovan.android.service.SummaryTask;
import com.belnovan.android.util.CurrencyUtils;
import com.belnovan.android.util.FontProvider;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *
 * Activities that contain this fragment must implement the
 * {@link CalendarSelectionListener} interface
 * to handle interaction events.
 */
public class NewsTodayFragment extends Fragment implements CategoryTotalsListener, SummaryListener {

    /**
     * The four typefaces are set in onAttach, which runs before onCreateView, so they are already
     * present when views are styled.
     */
    private Typeface buttonTypeface;
    private TextView dayCostView;
    private TextView dayIncomeView;
    private Typeface incomeTypeface;
    private Typeface labelTypeface;
    private Typeface valueTypeface;
    /**
     * Progress indicators over the two day totals; onSummary hides both once the figures arrive.
     */
    private View incomeProgress;
    private View costProgress;
    /**
     * Filled by onTotals: cost rows go into costsContainer and income rows into incomesContainer.
     */
    private LinearLayout incomesContainer;
    private LinearLayout costsContainer;
    private TextView costLabel;
    private TextView incomeLabel;
    private Button detailButton;

    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
        incomeTypeface = FontProvider.getInstance().getRobotoCondensedRegular(activity.getAssets());
        labelTypeface = FontProvider.getInstance().getRobotoCondensedBold(activity.getAssets());
        valueTypeface = FontProvider.getInstance().getRobotoCondensedLight(activity.getAssets());
        buttonTypeface = FontProvider.getInstance().getRobotoCondensedRegularAlt(activity.getAssets());

        // Replaces the DefaultCalendarCallbacks set at construction; a host activity that does not
        // implement CalendarSelectionListener makes attaching fail with a ClassCastException
        // naming that activity.
        try {
            callbacks = (CalendarSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CalendarSelectionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_news_today, container, false);

        costLabel = (TextView) view.findViewById(R.id.label_cost);
        costLabel.setTypeface(labelTypeface);
        incomeLabel = (TextView) view.findViewById(R.id.label_income);
        incomeLabel.setTypeface(labelTypeface);
        ((TextView) view.findViewById( R.id.label_day )).setTypeface(labelTypeface);

        ((TextView) view.findViewById( R.id.label_receita_dia )).setTypeface(incomeTypeface);
        ((TextView) view.findViewById( R.id.label_despesa_dia ) ).setTypeface(incomeTypeface);

        detailButton = (Button) view.findViewById(R.id.action_detail_day);
        detailButton.setTypeface(buttonTypeface);
        detailButton.setOnClickListener(new CurrentMonthClickListener(this));

        dayCostView = (TextView) view.findViewById(R.id.despesa_dia);
        dayCostView.setTypeface(valueTypeface);
        dayIncomeView = (TextView) view.findViewById(R.id.receita_dia);
        dayIncomeView.setTypeface(valueTypeface);

        costsContainer = (LinearLayout) view.findViewById(R.id.today_costs);
        incomesContainer = (LinearLayout) view.findViewById(R.id.today_incomes);

        costProgress = view.findViewById( R.id.progress_despesa_dia );
        incomeProgress = view.findViewById( R.id.progress_receita_dia );

        // These three ids are the ones handleAction dispatches on.
        view.findViewById(R.id.add_income).setOnClickListener(new NewIncomeClickListener(this));
        view.findViewById(R.id.add_cost).setOnClickListener(new NewCostClickListener(this));
        view.findViewById(R.id.add_transf).setOnClickListener(new NewTransferClickListener(this));

        return view;
    }

    /**
     * Income and cost open TabTransaction and differ only in the cost extra; transfer starts
     * TransferActivity without asking for a result; any other id is ignored.
     */
    void handleAction(int targetId) {
        switch (targetId) {
            case R.id.add_income:
                openIncomeEditor();
                break;
            case R.id.add_cost:
                openCostEditor();
                break;
            case R.id.add_transf:
                Intent transfIntent = new Intent(getActivity(), TransferActivity.class);
                startActivity( transfIntent );
                break;
        }
    }


    private void openIncomeEditor(){
        Intent intent = new Intent(getActivity(), TabTransaction.class);
        // cost is 0 for an income and 1 for a cost; both editors use request code 1, so the
        // request code alone does not tell their results apart.
        intent.putExtra("cost", new Integer(0));
        startActivityForResult(intent, 1);
    }

    private void openCostEditor(){
        Intent intent = new Intent(getActivity(), TabTransaction.class);
        intent.putExtra("cost", new Integer(1));
        startActivityForResult(intent, 1);
    }


    @Override
    public void onResume() {
        super.onResume();

        // our database loader
        new SummaryTask(getActivity(), this).execute(Calendar.getInstance().getTimeInMillis());

        // clear previous results...
        incomesContainer.removeAllViews();
        // Needed on every resume because onTotals only appends; without it, coming back to the
        // fragment would show each category row twice.
        costsContainer.removeAllViews();

        // Two loads are started with opposite boolean flags, and each reports back separately
        // through onTotals.
        new CategoryTotalsLoader(getActivity(), this, true)
                .execute(Calendar.getInstance().getTimeInMillis());

        new CategoryTotalsLoader(getActivity(), this, false)
                .execute(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * totals is a raw list whose items are cast to TransactionSummary, so an item of any other
     * type throws ClassCastException.
     */
    @Override
    public void onTotals( ArrayList totals, boolean isCost ) {

        // getActivity() is null once the fragment is detached; the late result is then dropped,
        // since inflating rows needs the activity.
        if( getActivity() == null )
            return;

        // With no totals, both the section label and its container are hidden, so a day without
        // costs shows no cost heading at all.
        if( totals.size() == 0 ){

            if( isCost ){
                costsContainer.setVisibility( View.GONE );
                costLabel.setVisibility(View.GONE);
            }else{
                incomesContainer.setVisibility( View.GONE );
                incomeLabel.setVisibility(View.GONE);
            }

        }else{

            if( isCost ){
                costLabel.setVisibility( View.VISIBLE );
                costsContainer.setVisibility( View.VISIBLE );
            }else{
                incomesContainer.setVisibility( View.VISIBLE );
                incomeLabel.setVisibility( View.VISIBLE );
            }

            // Spreads a monthly figure over the days of the current month: an expense of 3000 in a
            // 30-day month shows 100 per day.
            int daysOfMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

            ArrayList<Entry> yVals = new ArrayList<Entry>();
            ArrayList<String> xVals = new ArrayList<String>();

            TotalRowHolder holder;
            TextView value;
            View rowView;
            TextView budgetView;
            for (Object item : totals) {
                TransactionSummary summary = (TransactionSummary) item;
                holder = new TotalRowHolder();
                rowView = inflater.inflate( R.layout.row_category_total, null );
                holder.nameView = (TextView) rowView.findViewById(R.id.name);
                holder.nameView.setTypeface(incomeTypeface);
                holder.valueView = (TextView) rowView.findViewById(R.id.value);
                holder.valueView.setTypeface(valueTypeface);
                rowView.setTag(holder);
                holder.nameView.setText(summary.label);
                // Cost and income rows alike show summary.income as their value; summary.expense
                // is used only for the per-day budget figure below.
                holder.valueView.setText(CurrencyUtils.formatCurrency(summary.income));

                // Budget info appears only on cost rows whose expense is positive; other rows keep
                // the layout's own visibility for budget_info.
                if (isCost && summary.expense > 0 ) {
                    rowView.findViewById( R.id.budget_info ).setVisibility( View.VISIBLE );
                    budgetView = (TextView) rowView.findViewById( R.id.budget_label) ;
                    budgetView.setTypeface( valueTypeface );
                    value = (TextView) rowView.findViewById( R.id.budget_value) ;
                    value.setTypeface( valueTypeface );
                    value.setText( CurrencyUtils.formatCurrency(
                            summary.expense / daysOfMonth));
                }

                // Each row gets its own listener that carries that row's summary.
                rowView.setOnClickListener(new MonthItemClickListener(this, summary));

                if (isCost) {
                    costsContainer.addView(rowView);
                    yVals.add(new Entry((float) summary.income, xVals.size()));
                    xVals.add(summary.label);
                } else {
                    incomesContainer.addView(rowView);
                }
            }

        }
    }


    /**
     * Placed here, but like any field initializer it is assigned at construction, so it is in
     * place until onAttach swaps in the activity.
     */
    CalendarSelectionListener callbacks = new DefaultCalendarCallbacks( this );

    /**
     * Hides both progress indicators and shows the day's expense and income formatted as currency.
     */
    @Override
    public void onSummary(DayTotals dayTotals) {
        incomeProgress.setVisibility( View.GONE );
        costProgress.setVisibility( View.GONE );
        dayCostView.setText( CurrencyUtils.formatCurrency(dayTotals.getExpense()));
        dayIncomeView.setText( CurrencyUtils.formatCurrency(dayTotals.getIncome()));
    }
}
