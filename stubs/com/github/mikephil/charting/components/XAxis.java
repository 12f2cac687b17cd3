// Stand-in for MPAndroidChart's XAxis (not served here): whether the x labels are drawn, and in which typeface.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class XAxis {

    private boolean enabled = true;
    private Typeface typeface;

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
}
