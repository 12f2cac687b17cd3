// Stand-in for MPAndroidChart's YAxis (not served here): keeps whether a side's value labels are drawn, how many, and in which typeface.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class YAxis {

    private boolean enabled = true;
    private Typeface typeface;
    private int labelCount;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }
}
