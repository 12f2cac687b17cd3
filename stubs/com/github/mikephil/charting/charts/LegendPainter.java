// Stand-in helper for MPAndroidChart's charts (not served here): lays out and draws a legend of colour squares and labels.
package com.github.mikephil.charting.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;

import java.util.List;

final class LegendPainter {

    private static final float TEXT_SIZE_DP = 11f;
    private static final float FORM_GAP_DP = 4f;
    private static final int TEXT_COLOR = Color.GRAY;

    private LegendPainter() {
    }

    /**
     * Lays the legend out inside content and, when canvas is not null, draws it there; returns the
     * part of content left over for the chart itself.
     */
    static RectF layout(Canvas canvas, Legend legend, List<String> labels, List<Integer> colors,
                        RectF content, Paint paint, float density) {
        RectF chart = new RectF(content);
        if (!legend.isEnabled() || labels.isEmpty()) {
            return chart;
        }
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(TEXT_SIZE_DP * density);
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float form = lineHeight * 0.7f;
        float formGap = FORM_GAP_DP * density;
        float xSpace = legend.getXEntrySpace() * density;
        float ySpace = legend.getYEntrySpace() * density;
        int count = labels.size();

        if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {
            float widest = 0f;
            for (String label : labels) {
                widest = Math.max(widest, paint.measureText(label));
            }
            chart.right = Math.max(chart.left, content.right - (xSpace + form + formGap + widest));
            float height = count * lineHeight + (count - 1) * ySpace;
            float top = content.centerY() - height / 2f;
            if (canvas != null) {
                for (int i = 0; i < count; i++) {
                    drawEntry(canvas, paint, labels.get(i), colors.get(i), chart.right + xSpace,
                            top + i * (lineHeight + ySpace), form, formGap, lineHeight, metrics.ascent);
                }
            }
        } else {
            int rows = placeRows(null, paint, labels, colors, content, 0f, form, formGap, xSpace, ySpace,
                    lineHeight, metrics.ascent);
            float height = rows * lineHeight + (rows - 1) * ySpace;
            float top = content.bottom - legend.getYOffset() * density - height;
            chart.bottom = Math.max(chart.top, top);
            if (canvas != null) {
                placeRows(canvas, paint, labels, colors, content, top, form, formGap, xSpace, ySpace,
                        lineHeight, metrics.ascent);
            }
        }
        return chart;
    }

    /**
     * Places entries left to right from the left edge, wrapping onto a new row when one is full;
     * draws them when canvas is not null, and returns the number of rows used.
     */
    private static int placeRows(Canvas canvas, Paint paint, List<String> labels, List<Integer> colors,
                                 RectF content, float top, float form, float formGap, float xSpace,
                                 float ySpace, float lineHeight, float ascent) {
        int row = 0;
        float x = 0f;
        for (int i = 0; i < labels.size(); i++) {
            float width = form + formGap + paint.measureText(labels.get(i));
            if (x > 0f && x + width > content.width()) {
                row++;
                x = 0f;
            }
            if (canvas != null) {
                drawEntry(canvas, paint, labels.get(i), colors.get(i), content.left + x,
                        top + row * (lineHeight + ySpace), form, formGap, lineHeight, ascent);
            }
            x += width + xSpace;
        }
        return row + 1;
    }

    private static void drawEntry(Canvas canvas, Paint paint, String label, int color, float left, float top,
                                  float form, float formGap, float lineHeight, float ascent) {
        float formTop = top + (lineHeight - form) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(left, formTop, left + form, formTop + form, paint);
        paint.setColor(TEXT_COLOR);
        canvas.drawText(label, left + form + formGap, top - ascent, paint);
    }
}
