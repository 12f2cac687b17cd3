// Stand-in for MPAndroidChart's LineData (not served here): the x labels with the one line data set and value styling.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final LineDataSet dataSet;
    private Typeface valueTypeface;
    private float valueTextSize;
    private boolean drawValues = true;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
