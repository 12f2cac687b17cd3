package com.belnovan.android.fragments;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Handles a pie slice being selected. It looks up the slice's label through its x index, and reads
 * its category id from the entry data, which `PieChartFragment` stores as a `Long`. The guard
 * compares the label count with the data set index, not the x index that is then used.
 */
class PieValueSelectionListener implements OnChartValueSelectedListener {

    final PieChartFragment fragment;

    PieValueSelectionListener(PieChartFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
        if(fragment.labels.size() > dataSetIndex) {
            String date = (String) fragment.labels.get(entry.getXIndex());
            long itemId = (Long) entry.getData();
        }
    }

    @Override
    public void onNothingSelected() {

    }
}
