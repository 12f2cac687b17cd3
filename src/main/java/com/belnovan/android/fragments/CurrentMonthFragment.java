/*
 * Shows the current month's summary: the "RECEITA" and "DESPESA" category totals, their
 * difference, an accumulated total and a month bar that can't be dragged. Typefaces are fetched in
 * onAttach, views are bound and styled in onCreateView, and onActivityCreated starts the loads.
 * The view fields are package-private, and the loader callbacks in this package write their
 * results straight into them, so the views must be bound before any load finishes.
 */
package com.belnovan.android.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnovan.android.activity.R;
import com.belnovan.android.util.FontProvider;
import com.belnovan.android.util.LoadCategoryTotalTask;
import com.belnovan.android.util.LoadMonthTotalTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CurrentMonthFragment extends Fragment {

	/**
	 * Receives the "RECEITA" total minus the "DESPESA" total from ExpenseLoadedCallback, coloured
	 * text_cost when spending is higher.
	 */
	TextView totalMonth;
    TextView expenseMonthView;
    /**
     * Spinner over the "DESPESA" figure until ExpenseLoadedCallback hides it.
     */
    ProgressBar despesaProgress;
    
    TextView incomeMonthView;
    /**
     * Spinner over the "RECEITA" figure until IncomeLoadedCallback hides it.
     */
    ProgressBar receitaProgress;

    TextView accumulatedView;
    
    /**
     * Keeps its layout state until ExpenseLoadedCallback finds a positive spent progress and makes
     * it visible.
     */
    View spentOfReceivedView;

	TextView barLabelView;
    private Typeface headerTypeface;
    private Typeface labelTypeface;
    private Typeface valueTypeface;
    private Typeface barLabelTypeface;
    /**
     * Secondary progress marks how far the month has run and primary progress how much of the
     * "RECEITA" total is spent, both as percents set by ExpenseLoadedCallback.
     */
    SeekBar monthBar;

	public CurrentMonthFragment() {
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        headerTypeface = FontProvider.getInstance().getRobotoCondensedRegularAlt(activity.getAssets());
        labelTypeface = FontProvider.getInstance().getRobotoCondensedRegular(activity.getAssets());
        barLabelTypeface = FontProvider.getInstance().getRobotoCondensedBold(activity.getAssets());
        valueTypeface = FontProvider.getInstance().getRobotoCondensedLight(activity.getAssets());
    }

    @Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_current_month, container, false);
        
		despesaProgress = (ProgressBar) rootView.findViewById(R.id.progress_despesa_mes);
        receitaProgress = (ProgressBar) rootView.findViewById(R.id.progress_receita_mes);
        spentOfReceivedView = rootView.findViewById(R.id.spent_of_received);
        
        TextView totalMesLabel = (TextView) rootView.findViewById(R.id.label_total_mes);
        totalMesLabel.setTypeface(labelTypeface);
        
        totalMonth = (TextView) rootView.findViewById(R.id.total_mes);
        totalMonth.setTypeface(valueTypeface);

        TextView totalAcumLabel = (TextView) rootView.findViewById(R.id.label_total_acumulado);

        accumulatedView = (TextView) rootView.findViewById(R.id.acumulado);
        
        totalAcumLabel.setTypeface(labelTypeface);
        accumulatedView.setTypeface(valueTypeface);
        
        TextView mesDespLabel = (TextView) rootView.findViewById(R.id.label_despesa_mes);
        mesDespLabel.setTypeface(labelTypeface);
        	
        expenseMonthView = (TextView) rootView.findViewById(R.id.despesa_mes);
        expenseMonthView.setTypeface(valueTypeface);
        
        TextView mesReceitaLabel = (TextView) rootView.findViewById(R.id.label_receita_mes);
        incomeMonthView = (TextView) rootView.findViewById(R.id.receita_mes);
        mesReceitaLabel.setTypeface(labelTypeface);
        incomeMonthView.setTypeface(valueTypeface);
        
        // Full month name of today's date in the default time zone and locale, used in the
        // end-of-bar label.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
        sdf.setTimeZone(TimeZone.getDefault());
        String monthDisplay = sdf.format(Calendar.getInstance().getTimeInMillis());
        
  		monthBar = (SeekBar) rootView.findViewById(R.id.bar_mes);
        // Below Honeycomb the bar is hidden, although ExpenseLoadedCallback still sets its values
        // there without animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		monthBar.setVisibility(View.GONE);
        }
        // Touches on the month bar are consumed so it can't be dragged
        monthBar.setOnTouchListener(new CurrentMonthTouchListener(this));
        // Both spinners stay until their loader callback writes the matching amount and hides
        // them.
        despesaProgress.setVisibility(View.VISIBLE);
        receitaProgress.setVisibility(View.VISIBLE);

          TextView labelBarMesIni = (TextView) rootView.findViewById(R.id.label_bar_mes_ini);
          labelBarMesIni.setTypeface(labelTypeface);
          
          TextView labelBarMesFin = (TextView) rootView.findViewById(R.id.label_bar_mes_fin);
          labelBarMesFin.setTypeface(labelTypeface);
          String labelDisplay = getString(R.string.label_bar_mes_fin);
          // The label reads the label_bar_mes_fin string, a space, then the month name.
          labelBarMesFin.setText(labelDisplay + " " + monthDisplay);
          barLabelView = (TextView) rootView.findViewById(R.id.label_bar_mes);
          barLabelView.setTypeface(barLabelTypeface);

        return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
   		// This runs after onCreateView, so the views the callbacks fill already exist. The
   		// "RECEITA" load chains the "DESPESA" load in IncomeLoadedCallback, while the month total
   		// loads on its own.
   		LoadCategoryTotalTask refreshTask = new LoadCategoryTotalTask(getActivity(), new IncomeLoadedCallback(this));
        refreshTask.execute("RECEITA");
   		
   		LoadMonthTotalTask loadMonthTask = new LoadMonthTotalTask(getActivity(), new AccumulatedLoadedCallback(this));
        loadMonthTask.execute();
	}
}
