/*
 * Shows a month's per-category totals as a pie chart, or a compact variant when the "ARG_SIMPLE"
 * argument is true. `onActivityCreated` starts a `CategoryTotalsTask` for the month given by
 * "ARG_MONTH" or for now, and the task calls back into `onResult`. `onResult` rebuilds the entries
 * and labels, styles the chart and passes the raw list to the host activity, which must implement
 * `PieChartFragmentListener`. `labels` stays package-visible so `PieValueSelectionListener` can
 * resolve a selected slice's label.
 */
package com.belnovan.android.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnovan.android.activity.MainActivity;
import com.belnovan.android.activity.R;
import com.belnovan.android.model.TransactionSummary;
import com.belnovan.android.service.CategoryTotalsCallback;
import com.belnovan.android.service.CategoryTotalsTask;
import com.belnovan.android.util.FontProvider;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class PieChartFragment extends Fragment implements CategoryTotalsCallback {

    private PieChart pieChart;
    private Typeface valueTypeface;
    private Typeface labelTypeface;
    private TextView categoryLabel;
    private PieChartFragmentListener listener;
    private android.support.v4.app.FragmentManager supportManager;
    private View pieFrame;
    private View emptyView;
    private boolean simple;
    /**
     * Replaced on every result, and read by the selection listener through each entry's x index.
     */
    ArrayList labels = new ArrayList<>();
    private ArrayList entries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Typefaces are loaded here, before `onCreateView` applies them to the label views and
        // chart.
        valueTypeface = FontProvider.getInstance().getRobotoCondensedRegular(getActivity().getAssets());
        labelTypeface = FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();

        if(args != null){
            // Read here because the choice of layout depends on it, and read again in
            // `onActivityCreated`.
            simple = args.getBoolean("ARG_SIMPLE", false);
        }

        View view = null;
        if(simple){
            view = inflater.inflate(R.layout.fragment_pie_chart_simple, container, false);
        }else {
            view = inflater.inflate(R.layout.fragment_pie_chart, container, false);
        }
        categoryLabel = (TextView) view.findViewById(R.id.budget_categoty_label);
        // The null check covers a layout that has no category label.
        if(categoryLabel != null) {
            categoryLabel.setTypeface(labelTypeface);
        }
        emptyView = view.findViewById(android.R.id.empty);
        pieFrame = view.findViewById(R.id.pie_frame);

        pieChart = (PieChart) view.findViewById(R.id.pie_cost);
        pieChart.setCenterText("");
        pieChart.setCenterTextTypeface(valueTypeface);
        pieChart.setDescription("");
        pieChart.setDescriptionTypeface(valueTypeface);
        pieChart.setOnChartValueSelectedListener(new PieValueSelectionListener(this));

        TextView labelPie = (TextView) view.findViewById(R.id.label_pie);
        if(labelPie != null){
            labelPie.setTypeface(labelTypeface);
        }
        return view;
    }

    @Override
    public void onStart(){
        super.onStart();
        supportManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onStop(){
        super.onStop();
        supportManager = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        long millis = Calendar.getInstance().getTimeInMillis();

        // A missing argument and a value of 0 both read as 0, so the chart then falls back to the
        // current month.
        if (args != null && args.getLong("ARG_MONTH") > 0) {
            millis = args.getLong("ARG_MONTH");
        }
        if (args != null) {
            simple = args.getBoolean("ARG_SIMPLE", false);
        }

        CategoryTotalsTask task = new CategoryTotalsTask(getActivity(), this, true);
        task.execute(millis);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails at attach time with a message that
            // names the host.
            listener = (PieChartFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement PieChartFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResult(ArrayList list, boolean expectIncome) {

        // A result that arrives after the fragment detaches is dropped, because both resources and
        // the listener are needed below.
        if (getActivity() == null) {
            return;
        }

        if (list.isEmpty()) {
            pieFrame.setVisibility(View.GONE);
            // The empty view is toggled only when the host is not `MainActivity`.
            if (!(getActivity() instanceof MainActivity)) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            pieFrame.setVisibility(View.VISIBLE);
            if (!(getActivity() instanceof MainActivity)) {
                emptyView.setVisibility(View.GONE);
            }
        }

        entries = new ArrayList<>();
        labels = new ArrayList<>();
        TransactionSummary largest = new TransactionSummary();

        for (Iterator i = list.iterator(); i.hasNext(); ) {
            TransactionSummary item = (TransactionSummary) i.next();
            // The x index is the label count before the add, so entry i lines up with label i. The
            // category id is stored as the entry data that the selection listener reads back as a
            // `Long`.
            entries.add(new Entry((float) item.income, labels.size(), item.id));
            labels.add(item.label);

            if(item.income > largest.income){
                largest.income = item.income;
                largest.id = item.id;
                largest.label = item.label;
            }
            // The check runs after the add, so the simple chart holds exactly the first 10
            // summaries at most.
            if(simple && entries.size() == 10){
                break;
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        ArrayList<Integer> colors = new ArrayList<>();
        Resources res = getResources();
        // The 18 app colors come first, followed by the library's Liberty set and Holo blue, and
        // slices take them in list order.
        int[] resIds = new int[]{
                R.color.light_blue_700,
                R.color.amber,
                R.color.green_new,
                R.color.bg_paied,
                R.color.primary,
                R.color.text_dark,
                R.color.orange_800,
                R.color.red,
                R.color.btn_cost,
                R.color.pink,
                R.color.primary_dark,
                R.color.indigo_800,
                R.color.accent,
                R.color.indigo,
                R.color.brown,
                R.color.purple,
                R.color.yellow,
                R.color.primary_dark_login
        };
        for(Integer color: ColorTemplate.createColors(res, resIds)){
            colors.add(color);
        }

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        dataSet.setValueTextColor(getResources().getColor(R.color.white));
        dataSet.setValueTypeface(valueTypeface);
        dataSet.setValueFormatter(new PieValueFormatter(this));

        PieData pieData = new PieData(labels, dataSet);
        pieChart.setData(pieData);
        // Passing null clears any highlight left over from the previous data.
        pieChart.highlightValues(null);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawSliceText(false);
        pieChart.setCenterTextColor(getResources().getColor(R.color.white));
        //Legend
        Legend legend = pieChart.getLegend();
        legend.setXEntrySpace(16);
        legend.setYEntrySpace(8);
        legend.setYOffset(8);
        if(simple) {
            legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        }else{
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        }
        pieChart.invalidate();

        // The listener receives the whole list, so in simple mode it can include more items than
        // the 10 drawn.
        listener.onPieDataChanged(list);
    }
}
