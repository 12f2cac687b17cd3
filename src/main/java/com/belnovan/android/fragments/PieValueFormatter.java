package com.belnovan.android.fragments;

import com.belnovan.android.util.CurrencyUtils;
import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * Renders every pie slice value as currency through `CurrencyUtils`, and ignores the float's raw
 * formatting.
 */
class PieValueFormatter implements ValueFormatter {

    final PieChartFragment fragment;

    PieValueFormatter(PieChartFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public String getFormattedValue(float value) {
        return CurrencyUtils.formatCurrency(value);
    }
}
