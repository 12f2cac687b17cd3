// Stand-in for MPAndroidChart's PieChart (not served here): a plain View that keeps its data and settings and draws the slices simply.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws each entry as a ring slice whose angle is proportional to its value, in the data set's
 * colours, with the center text in the hole and the legend beside or below. A tap on a slice
 * highlights it (pulled outwards) and tells the selection listener; a drag turns the pie when
 * rotation is enabled.
 */
public class PieChart extends View {

    private static final float HOLE_RATIO = 0.5f;
    private static final float HIGHLIGHT_SHIFT_DP = 8f;
    private static final float VALUE_TEXT_DP = 12f;
    private static final float CENTER_TEXT_DP = 14f;
    private static final float DESCRIPTION_TEXT_DP = 11f;

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path slicePath = new Path();
    private final RectF outer = new RectF();
    private final RectF inner = new RectF();
    private final DecimalFormat defaultFormat = new DecimalFormat("#,##0.##");
    private final float density;
    private final int touchSlop;

    private PieData data;
    private String description = "";
    private Typeface descriptionTypeface;
    private String centerText = "";
    private Typeface centerTextTypeface;
    private int centerTextColor = Color.BLACK;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;
    private Highlight[] highlighted;
    private OnChartValueSelectedListener selectionListener;

    /**
     * Where the first slice starts, in degrees clockwise from three o'clock (270 is the top).
     */
    private float rotationAngle = 270f;
    private float centerX;
    private float centerY;
    private float radius;
    private float downX;
    private float downY;
    private float lastTouchAngle;
    private boolean rotating;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setDescriptionTypeface(Typeface typeface) {
        this.descriptionTypeface = typeface;
    }

    public void setCenterText(String text) {
        this.centerText = text == null ? "" : text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        this.centerTextTypeface = typeface;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /**
     * Whether each slice shows its x label under its value.
     */
    public void setDrawSliceText(boolean draw) {
        this.drawSliceText = draw;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Highlights the given slices; null clears every highlight.
     */
    public void highlightValues(Highlight[] highlights) {
        this.highlighted = highlights;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutPie(canvas);
        drawSlices(canvas);
        drawCenterText(canvas);
        drawDescription(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layoutPie(null);
                downX = x;
                downY = y;
                lastTouchAngle = angleAt(x, y);
                rotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!rotating && rotationEnabled && Math.hypot(x - downX, y - downY) > touchSlop) {
                    rotating = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (rotating) {
                    float angle = angleAt(x, y);
                    float delta = angle - lastTouchAngle;
                    if (delta > 180f) {
                        delta -= 360f;
                    } else if (delta < -180f) {
                        delta += 360f;
                    }
                    rotationAngle = (rotationAngle + delta + 360f) % 360f;
                    lastTouchAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!rotating && Math.hypot(x - downX, y - downY) <= touchSlop) {
                    performClick();
                    selectAt(x, y);
                }
                rotating = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                rotating = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Works out the pie's centre and radius, leaving room for the legend, which is drawn too when
     * canvas is not null.
     */
    private void layoutPie(Canvas canvas) {
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set != null) {
            List<Entry> entries = set.getYVals();
            for (int i = 0; i < entries.size(); i++) {
                labels.add(labelOf(entries.get(i)));
                colors.add(set.getColor(i));
            }
        }
        RectF area = LegendPainter.layout(canvas, legend, labels, colors, content, paint, density);
        centerX = area.centerX();
        centerY = area.centerY();
        radius = Math.max(0f, Math.min(area.width(), area.height()) / 2f - HIGHLIGHT_SHIFT_DP * density);
    }

    private void drawSlices(Canvas canvas) {
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || radius <= 0f) {
            return;
        }
        List<Entry> entries = set.getYVals();
        float[] sweeps = sweepsOf(entries);
        if (sweeps == null) {
            return;
        }
        float holeRadius = radius * HOLE_RATIO;
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweeps[i];
            if (sweep > 0f) {
                float shift = isHighlighted(entries.get(i).getXIndex()) ? HIGHLIGHT_SHIFT_DP * density : 0f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float cx = centerX + (float) Math.cos(mid) * shift;
                float cy = centerY + (float) Math.sin(mid) * shift;
                outer.set(cx - radius, cy - radius, cx + radius, cy + radius);
                inner.set(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
                slicePath.reset();
                if (sweep >= 360f) {
                    slicePath.setFillType(Path.FillType.EVEN_ODD);
                    slicePath.addOval(outer, Path.Direction.CW);
                    slicePath.addOval(inner, Path.Direction.CW);
                } else {
                    slicePath.setFillType(Path.FillType.WINDING);
                    slicePath.arcTo(outer, angle, sweep);
                    slicePath.arcTo(inner, angle + sweep, -sweep);
                    slicePath.close();
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawPath(slicePath, paint);
            }
            angle += sweep;
        }

        // Texts go on after every slice so no slice covers a neighbour's text.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(VALUE_TEXT_DP * density);
        paint.setTypeface(set.getValueTypeface());
        paint.setColor(set.getValueTextColor());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textRadius = (holeRadius + radius) / 2f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweeps[i];
            if (sweep > 0f) {
                Entry entry = entries.get(i);
                float shift = isHighlighted(entry.getXIndex()) ? HIGHLIGHT_SHIFT_DP * density : 0f;
                double mid = Math.toRadians(angle + sweep / 2f);
                float tx = centerX + (float) Math.cos(mid) * (textRadius + shift);
                float ty = centerY + (float) Math.sin(mid) * (textRadius + shift);
                if (drawSliceText) {
                    canvas.drawText(format(set, entry.getVal()), tx, ty, paint);
                    canvas.drawText(labelOf(entry), tx, ty - metrics.ascent, paint);
                } else {
                    canvas.drawText(format(set, entry.getVal()), tx, ty - metrics.ascent / 2f, paint);
                }
            }
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas) {
        if (centerText.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(CENTER_TEXT_DP * density);
        paint.setTypeface(centerTextTypeface);
        paint.setColor(centerTextColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        String[] lines = centerText.split("\n");
        float top = centerY - lines.length * lineHeight / 2f;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], centerX, top + i * lineHeight - metrics.ascent, paint);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (description.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(DESCRIPTION_TEXT_DP * density);
        paint.setTypeface(descriptionTypeface);
        paint.setColor(Color.GRAY);
        canvas.drawText(description, getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() - paint.getFontMetrics().descent, paint);
    }

    /**
     * Picks the slice under a tap: a new slice is highlighted and reported, a tap on the
     * highlighted slice or off the ring clears the highlight.
     */
    private void selectAt(float x, float y) {
        int index = sliceAt(x, y);
        Entry entry = index < 0 ? null : data.getDataSet().getYVals().get(index);
        if (entry == null || isHighlighted(entry.getXIndex())) {
            highlightValues(null);
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        Highlight highlight = new Highlight(entry.getXIndex(), 0);
        highlightValues(new Highlight[]{highlight});
        if (selectionListener != null) {
            selectionListener.onValueSelected(entry, 0, highlight);
        }
    }

    /**
     * Index of the entry whose slice lies under the point, or -1.
     */
    private int sliceAt(float x, float y) {
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) {
            return -1;
        }
        double distance = Math.hypot(x - centerX, y - centerY);
        if (distance < radius * HOLE_RATIO || distance > radius + HIGHLIGHT_SHIFT_DP * density) {
            return -1;
        }
        float[] sweeps = sweepsOf(set.getYVals());
        if (sweeps == null) {
            return -1;
        }
        float along = (angleAt(x, y) - rotationAngle + 720f) % 360f;
        float start = 0f;
        for (int i = 0; i < sweeps.length; i++) {
            if (sweeps[i] > 0f && along >= start && along < start + sweeps[i]) {
                return i;
            }
            start += sweeps[i];
        }
        return -1;
    }

    /**
     * Angle of each slice in degrees (negative values count as zero), or null when nothing is
     * left to draw.
     */
    private static float[] sweepsOf(List<Entry> entries) {
        float total = 0f;
        for (Entry entry : entries) {
            total += Math.max(0f, entry.getVal());
        }
        if (total <= 0f) {
            return null;
        }
        float[] sweeps = new float[entries.size()];
        for (int i = 0; i < sweeps.length; i++) {
            sweeps[i] = 360f * Math.max(0f, entries.get(i).getVal()) / total;
        }
        return sweeps;
    }

    /**
     * Angle of the point around the centre, in degrees clockwise from three o'clock, in [0, 360).
     */
    private float angleAt(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        return (angle + 360f) % 360f;
    }

    private boolean isHighlighted(int xIndex) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight highlight : highlighted) {
            if (highlight != null && highlight.getXIndex() == xIndex && highlight.getDataSetIndex() == 0) {
                return true;
            }
        }
        return false;
    }

    private String labelOf(Entry entry) {
        List<String> xVals = data.getXVals();
        int index = entry.getXIndex();
        Object label = index >= 0 && index < xVals.size() ? xVals.get(index) : null;
        return label == null ? "" : label.toString();
    }

    private String format(PieDataSet set, float value) {
        ValueFormatter formatter = set.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value) : defaultFormat.format(value);
    }
}
