// Stand-in for MPAndroidChart's LineChart (not served here): a plain View that keeps its data and settings and draws the line simply.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the data set as a polyline (or a smooth curve when cubic) across the view, x by x-index
 * and y scaled from min(0, lowest value) to the highest value, with optional fill, circles,
 * values, axis labels, legend and description. A tap highlights the nearest entry and tells the
 * selection listener when touch and highlighting are enabled. This stand-in never pans or zooms:
 * the drag, scale and pinch-zoom settings are only kept.
 */
public class LineChart extends View {

    private static final float AXIS_TEXT_DP = 10f;
    private static final float DESCRIPTION_TEXT_DP = 11f;
    private static final float GAP_DP = 4f;
    private static final int FILL_ALPHA = 85;
    private static final int GRID_BACKGROUND = Color.rgb(240, 240, 240);

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path fillPath = new Path();
    private final DecimalFormat valueFormat = new DecimalFormat("#,##0.##");
    private final float density;
    private final int touchSlop;

    private LineData data;
    private String description = "";
    private OnChartValueSelectedListener selectionListener;
    private boolean highlightEnabled = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;
    private int highlightedIndex = -1;
    private float phaseX = 1f;
    private float phaseY = 1f;

    private RectF plot = new RectF();
    private float yMin;
    private float yMax;
    private int xCount;
    private float downX;
    private float downY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlightedIndex = -1;
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
        if (!enabled) {
            highlightedIndex = -1;
        }
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /**
     * Whether the plot area gets a light grey background.
     */
    public void setDrawGridBackground(boolean draw) {
        this.drawGridBackground = draw;
    }

    /**
     * Grows the line in from the left over durationMillisX and up from the bottom over
     * durationMillisY.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(true, durationMillisX);
        animatePhase(false, durationMillisY);
    }

    private void animatePhase(final boolean horizontal, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.addUpdateListener(animation -> {
            float phase = (Float) animation.getAnimatedValue();
            if (horizontal) {
                phaseX = phase;
            } else {
                phaseY = phase;
            }
            invalidate();
        });
        if (horizontal) {
            phaseX = 0f;
        } else {
            phaseY = 0f;
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineDataSet set = data == null ? null : data.getDataSet();
        layoutPlot(canvas, set);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND);
            canvas.drawRect(plot, paint);
        }
        if (set != null) {
            drawAxes(canvas);
            drawLine(canvas, set);
            drawHighlight(canvas, set);
        }
        drawDescription(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                    performClick();
                    if (highlightEnabled) {
                        selectAt(event.getX());
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Works out the value range and the plot rectangle, leaving room for the legend (drawn too
     * when canvas is not null) and for the enabled axes' labels.
     */
    private void layoutPlot(Canvas canvas, LineDataSet set) {
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (set != null) {
            labels.add(set.getLabel() == null ? "" : set.getLabel());
            colors.add(set.getColor());
        }
        plot = LegendPainter.layout(canvas, legend, labels, colors, content, paint, density);

        yMin = 0f;
        yMax = 0f;
        xCount = data == null ? 0 : data.getXVals().size();
        if (set != null) {
            for (Entry entry : set.getYVals()) {
                yMin = Math.min(yMin, entry.getVal());
                yMax = Math.max(yMax, entry.getVal());
                xCount = Math.max(xCount, entry.getXIndex() + 1);
            }
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        float gap = GAP_DP * density;
        setAxisText(null);
        float textHeight = paint.getFontMetrics().descent - paint.getFontMetrics().ascent;
        if (xAxis.isEnabled()) {
            plot.bottom -= textHeight + gap;
        }
        if (axisLeft.isEnabled()) {
            setAxisText(axisLeft.getTypeface());
            plot.left += widestAxisLabel(axisLeft) + gap;
        }
        if (axisRight.isEnabled()) {
            setAxisText(axisRight.getTypeface());
            plot.right -= widestAxisLabel(axisRight) + gap;
        }
        // room at the top for circles and values
        plot.top += textHeight;
        if (plot.right < plot.left) {
            plot.right = plot.left;
        }
        if (plot.bottom < plot.top) {
            plot.bottom = plot.top;
        }
    }

    private void drawAxes(Canvas canvas) {
        float gap = GAP_DP * density;
        if (axisLeft.isEnabled()) {
            setAxisText(axisLeft.getTypeface());
            paint.setTextAlign(Paint.Align.RIGHT);
            drawAxisLabels(canvas, axisLeft, plot.left - gap);
        }
        if (axisRight.isEnabled()) {
            setAxisText(axisRight.getTypeface());
            paint.setTextAlign(Paint.Align.LEFT);
            drawAxisLabels(canvas, axisRight, plot.right + gap);
        }
        if (xAxis.isEnabled() && xCount > 0) {
            setAxisText(xAxis.getTypeface());
            paint.setTextAlign(Paint.Align.CENTER);
            List<String> xVals = data.getXVals();
            float widest = 0f;
            for (Object label : xVals) {
                widest = Math.max(widest, paint.measureText(String.valueOf(label)));
            }
            // skips labels so neighbours do not overlap
            int step = Math.max(1, (int) Math.ceil(xCount * (widest + gap) / Math.max(1f, plot.width())));
            float baseline = plot.bottom + gap - paint.getFontMetrics().ascent;
            for (int i = 0; i < xVals.size(); i += step) {
                Object label = xVals.get(i);
                canvas.drawText(label == null ? "" : label.toString(), xPos(i), baseline, paint);
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, YAxis axis, float x) {
        int count = axis.getLabelCount();
        float middle = (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f;
        for (int i = 0; i < count; i++) {
            float value = yMin + (yMax - yMin) * i / (count - 1);
            float y = plot.bottom - plot.height() * i / (count - 1);
            canvas.drawText(valueFormat.format(value), x, y - middle, paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getYVals();
        int visible = Math.min(entries.size(), Math.round(entries.size() * phaseX));
        if (visible == 0) {
            return;
        }
        float[] xs = new float[visible];
        float[] ys = new float[visible];
        for (int i = 0; i < visible; i++) {
            xs[i] = xPos(entries.get(i).getXIndex());
            ys[i] = yPos(entries.get(i).getVal());
        }

        linePath.reset();
        linePath.moveTo(xs[0], ys[0]);
        float intensity = set.getCubicIntensity();
        for (int i = 1; i < visible; i++) {
            if (set.isDrawCubic()) {
                // control points follow the direction from the previous to the next point
                int before = Math.max(0, i - 2);
                int after = Math.min(visible - 1, i + 1);
                float c1x = xs[i - 1] + (xs[i] - xs[before]) * intensity;
                float c1y = ys[i - 1] + (ys[i] - ys[before]) * intensity;
                float c2x = xs[i] - (xs[after] - xs[i - 1]) * intensity;
                float c2y = ys[i] - (ys[after] - ys[i - 1]) * intensity;
                linePath.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
            } else {
                linePath.lineTo(xs[i], ys[i]);
            }
        }

        if (set.isDrawFilled()) {
            float baseline = yPos(0f);
            fillPath.set(linePath);
            fillPath.lineTo(xs[visible - 1], baseline);
            fillPath.lineTo(xs[0], baseline);
            fillPath.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(FILL_ALPHA);
            canvas.drawPath(fillPath, paint);
        }
        if (set.getLineWidth() > 0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(linePath, paint);
        }
        if (set.isDrawCircles() && set.getCircleSize() > 0f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            for (int i = 0; i < visible; i++) {
                canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * density, paint);
            }
        }
        if (data.isDrawValuesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(data.getValueTextSize() * density);
            paint.setTypeface(data.getValueTypeface());
            float lift = (set.isDrawCircles() ? set.getCircleSize() * density : 0f) + GAP_DP * density;
            for (int i = 0; i < visible; i++) {
                canvas.drawText(valueFormat.format(entries.get(i).getVal()), xs[i], ys[i] - lift, paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas, LineDataSet set) {
        if (!highlightEnabled || highlightedIndex < 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(set.getHighLightColor());
        float x = xPos(highlightedIndex);
        canvas.drawLine(x, plot.top, x, plot.bottom, paint);
    }

    private void drawDescription(Canvas canvas) {
        if (description.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(DESCRIPTION_TEXT_DP * density);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(Color.GRAY);
        canvas.drawText(description, getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() - paint.getFontMetrics().descent, paint);
    }

    /**
     * Highlights the drawn entry nearest to x and reports it; a tap on the highlighted entry
     * clears the highlight.
     */
    private void selectAt(float x) {
        LineDataSet set = data == null ? null : data.getDataSet();
        if (set == null) {
            return;
        }
        layoutPlot(null, set);
        List<Entry> entries = set.getYVals();
        int visible = Math.min(entries.size(), Math.round(entries.size() * phaseX));
        Entry nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < visible; i++) {
            float distance = Math.abs(xPos(entries.get(i).getXIndex()) - x);
            if (distance < best) {
                best = distance;
                nearest = entries.get(i);
            }
        }
        if (nearest == null || nearest.getXIndex() == highlightedIndex) {
            highlightedIndex = -1;
            invalidate();
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        highlightedIndex = nearest.getXIndex();
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(nearest, 0, new Highlight(highlightedIndex, 0));
        }
    }

    private void setAxisText(Typeface typeface) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextSize(AXIS_TEXT_DP * density);
        paint.setTypeface(typeface);
    }

    private float widestAxisLabel(YAxis axis) {
        int count = axis.getLabelCount();
        float widest = 0f;
        for (int i = 0; i < count; i++) {
            float value = yMin + (yMax - yMin) * i / (count - 1);
            widest = Math.max(widest, paint.measureText(valueFormat.format(value)));
        }
        return widest;
    }

    private float xPos(int xIndex) {
        if (xCount <= 1) {
            return plot.centerX();
        }
        return plot.left + plot.width() * xIndex / (xCount - 1);
    }

    private float yPos(float value) {
        return plot.bottom - plot.height() * (value - yMin) * phaseY / (yMax - yMin);
    }
}
