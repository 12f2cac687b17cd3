/*
 * Shows a display-only line chart and loads daily sums through the content resolver. onCreate
 * reads the point count and chart type from the arguments. onCreateView configures the chart with
 * hidden axes and legend and fills it with random sample values. onActivityCreated then starts
 * loader 1, whose cursor goes to logTotals. The host activity must implement ChartMarker.
 */
package com.belnovan.android.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belnovan.android.activity.R;
import com.belnovan.android.dao.TransactionQuery;
import com.belnovan.android.util.FontProvider;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;

public class UntilTodayTotalsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, OnChartValueSelectedListener {

    @InjectView(R.id.chart)
    LineChart mChart;

    /**
     * Created in onCreateView, which runs before onActivityCreated starts the loader, so
     * onCreateLoader always finds it set.
     */
    private TransactionQuery loaderFactory;
    private int chartType;
    /**
     * Passed to getDailySums when the loader is created.
     */
    private int pointCount;

    private ChartMarker listener;
    private Typeface typeface;


    @Override
    public Loader<Cursor> onCreateLoader( int id, Bundle bundle ) {
        return loaderFactory.getDailySums(getActivity(), pointCount);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> objectLoader, Cursor cursor) {
        logTotals(objectLoader, cursor);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The hosting activity must implement ChartMarker.
            listener = (ChartMarker) activity;
        } catch (ClassCastException e) {
            // The new message names the activity, so the failure points at the host that lacks the
            // interface.
            throw new ClassCastException(activity.toString()
                    + " must implement ChartMarker");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to an activity it has left.
        listener = null;
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so settings
     * come in through the arguments instead.
     */
    public UntilTodayTotalsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Without arguments, pointCount and chartType both stay 0; Bundle.getInt also returns 0
		// for a missing key.
		if (getArguments() != null) {
            pointCount = getArguments().getInt( "ARG_POINTS" );
			chartType = getArguments().getInt( "ARG_TYPE" );
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_until_today_totals, container, false);

        ButterKnife.inject(this, view);

        mChart.setOnChartValueSelectedListener(this);

        mChart.setDescription("");
        mChart.setHighlightEnabled(true);
        // Touch, dragging, scaling and pinch zoom are all turned off, so the chart only displays
        // data.
        mChart.setTouchEnabled( false );
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom( false );
        mChart.setDrawGridBackground( false );
        mChart.setBackgroundColor(getResources().getColor(R.color.white));

        mChart.setPadding( 0, 0, 0, 0 );

        // Loaded before populateChart runs, because populateChart applies this typeface to the
        // data values.
        typeface = FontProvider.getInstance().getRobotoCondensedBold(getActivity().getAssets());

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTypeface(typeface);
        xAxis.setEnabled( false );

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setLabelCount(5);
        leftAxis.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled( false );

        // placeholder data until the loader delivers the real totals
        int count = 7;
        float range = 100;
        populateChart( count, range);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // Animates both axes, 500 ms along x and 1500 ms along y.
        mChart.animateXY(500, 1500);

        // don't forget to refresh the drawing
        mChart.invalidate();

        // Must exist before onActivityCreated, which starts the loader that calls onCreateLoader.
        loaderFactory = new TransactionQuery(getActivity().getContentResolver());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses any loader with id 1 that the activity's manager already holds and
        // delivers its last data, rather than creating a new one.
        getActivity().getSupportLoaderManager().initLoader( 1, null, this);
    }

    /**
     * Builds count x labels as consecutive numbers starting at 1990, and count y values drawn at
     * random from [20, range + 21): with range 100, every value lies between 20 and 121.
     */
    private void populateChart( int count, float range ){
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add((1990 + i) + "");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {
            float mult = (range + 1);
            float val = (float) (Math.random() * mult) + 20;
            yVals.add( new Entry(val, i) );
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet( yVals, getString(R.string.expense) );
        // Draws a smoothed curve at intensity 0.2 with the area beneath it filled, all in
        // light_blue_700.
        set1.setDrawCubic( true );
        set1.setCubicIntensity( 0.2f );
        set1.setDrawFilled( true );
        set1.setDrawCircles( false );
        set1.setLineWidth( 0f );
        set1.setCircleSize(5f);

        set1.setHighLightColor(getResources().getColor(R.color.light_blue_700));
        set1.setColor(getResources().getColor(R.color.light_blue_700));
        set1.setFillColor(getResources().getColor(R.color.light_blue_700));

        // create a data object with the datasets
        LineData data = new LineData( xVals, set1 );
        data.setValueTypeface( typeface );
        data.setValueTextSize(9f);
        // Values are not drawn, so the value typeface and text size set above only take effect if
        // drawing is turned on.
        data.setDrawValues(false);

        // set data
        mChart.setData(data);
    }

    @Override
    public void onValueSelected( Entry e, int dataSetIndex, Highlight h) {}

    @Override
    public void onNothingSelected() {
    }

    /**
     * Log the totals to android's logcat.
     */
    @SuppressWarnings("UnusedParameters")
    public void logTotals(Loader<Cursor> loader, Cursor cursor) {

        // A null cursor is skipped; otherwise each row is logged with column 1 as the day and
        // column 0 as the total.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Log.d("total", "Day:" + cursor.getString(1)
                        + " total:" + cursor.getDouble(0));
            }
        }
    }

}
