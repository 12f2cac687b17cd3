// Stand-in for MPAndroidChart's XAxis (not served here): keeps whether the x labels are drawn, and in which typeface.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class XAxis {

    private boolean enabled = true;
    private Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
