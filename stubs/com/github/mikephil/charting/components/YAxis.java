// Stand-in for MPAndroidChart's YAxis (not served here): whether a side's value labels are drawn, how many, and in which typeface.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class YAxis {

    private boolean enabled = true;
    private Typeface typeface;
    private int labelCount = 6;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Number of value labels along the axis, at least two (bottom and top).
     */
    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }
}
