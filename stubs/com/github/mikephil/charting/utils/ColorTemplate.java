// Stand-in for MPAndroidChart's ColorTemplate (not served here): a few colour helpers; the palette values are this stand-in's own.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class ColorTemplate {

    /**
     * A soft palette of this stand-in's own choosing.
     */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 228, 236), Color.rgb(150, 200, 212), Color.rgb(110, 170, 190),
            Color.rgb(190, 218, 200), Color.rgb(230, 222, 196)
    };

    private ColorTemplate() {
    }

    /**
     * Resolves colour resource ids to colour values, in order.
     */
    @SuppressWarnings("deprecation")
    public static List<Integer> createColors(Resources resources, int[] colorIds) {
        List<Integer> colors = new ArrayList<>();
        for (int id : colorIds) {
            colors.add(resources.getColor(id));
        }
        return colors;
    }

    /**
     * The platform's holo light blue.
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
