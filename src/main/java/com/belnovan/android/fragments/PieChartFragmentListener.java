package com.belnovan.android.fragments;

import java.util.ArrayList;

/**
 * Host callback that receives each new list of category totals loaded for the pie chart.
 */
public interface PieChartFragmentListener {

    void onPieDataChanged(ArrayList list);
}
