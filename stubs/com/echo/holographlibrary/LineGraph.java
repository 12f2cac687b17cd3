// Stand-in for HoloGraphLibrary's LineGraph (not served here): a plain View that keeps its lines and ranges, draws them simply and reports taps on points.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws every line scaled to the x and y ranges (worked out from the points when not set): bar
 * lines as a bar per point, the others as a polyline with dots. When any line has bars, half an
 * x unit is left free at each side so the outer bars fit. A tap on a point of a line that shows
 * its points colours it with its selected colour while pressed and, on release, tells the
 * listener the line's index (in the order added) and the point's index.
 */
public class LineGraph extends View {

    /**
     * Told which point was tapped.
     */
    public interface OnPointClickedListener {

        void onClick(int lineIndex, int pointIndex);
    }

    private static final float STROKE_WIDTH = 2f;
    private static final float POINT_RADIUS = 4f;
    private static final float MARGIN = 8f;
    private static final float BAR_SHARE = 0.6f;
    private static final float TOUCH_REACH = 4f;
    private static final int FILL_ALPHA = 60;

    private final List<Line> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();
    private final RectF bar = new RectF();
    private boolean usingDips;
    private boolean rangeXSet;
    private boolean rangeYSet;
    private float rangeMinX;
    private float rangeMaxX;
    private float rangeMinY;
    private float rangeMaxY;
    private OnPointClickedListener pointClickedListener;
    private int pressedLine = -1;
    private int pressedPoint = -1;

    // ranges and x padding in effect for the current drawing
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    private float padX;

    public LineGraph(Context context) {
        super(context);
    }

    public LineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether stroke widths, point sizes and margins are in dips (scaled by the screen density)
     * rather than pixels.
     */
    public void setUsingDips(boolean usingDips) {
        this.usingDips = usingDips;
        invalidate();
    }

    public void addLine(Line line) {
        lines.add(line);
        invalidate();
    }

    public void setRangeX(float min, float max) {
        rangeMinX = min;
        rangeMaxX = max;
        rangeXSet = true;
        invalidate();
    }

    public void setRangeY(float min, float max) {
        rangeMinY = min;
        rangeMaxY = max;
        rangeYSet = true;
        invalidate();
    }

    public void setOnPointClickedListener(OnPointClickedListener listener) {
        this.pointClickedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutGraph();
        // shaded areas first, then bars, then lines and dots on top
        for (Line line : lines) {
            if (line.getType() == Line.TYPE_LINE && line.isFill() && line.getSize() > 1) {
                buildLinePath(line);
                float baseline = yPos(baselineY());
                path.lineTo(xPos(line.getPoint(line.getSize() - 1).getX()), baseline);
                path.lineTo(xPos(line.getPoint(0).getX()), baseline);
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.getColor());
                paint.setAlpha(FILL_ALPHA);
                canvas.drawPath(path, paint);
            }
        }
        for (int l = 0; l < lines.size(); l++) {
            Line line = lines.get(l);
            if (line.getType() != Line.TYPE_BAR) {
                continue;
            }
            paint.setStyle(line.isFill() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(size(STROKE_WIDTH));
            for (int p = 0; p < line.getSize(); p++) {
                barRect(line.getPoint(p));
                paint.setColor(colorOf(line, l, p));
                canvas.drawRect(bar, paint);
            }
        }
        for (int l = 0; l < lines.size(); l++) {
            Line line = lines.get(l);
            if (line.getType() != Line.TYPE_LINE || line.getSize() == 0) {
                continue;
            }
            buildLinePath(line);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size(STROKE_WIDTH));
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
            if (line.isShowingPoints()) {
                paint.setStyle(Paint.Style.FILL);
                for (int p = 0; p < line.getSize(); p++) {
                    LinePoint point = line.getPoint(p);
                    paint.setColor(colorOf(line, l, p));
                    canvas.drawCircle(xPos(point.getX()), yPos(point.getY()), size(POINT_RADIUS), paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                layoutGraph();
                int[] hit = pointAt(event.getX(), event.getY());
                if (hit == null) {
                    return super.onTouchEvent(event);
                }
                pressedLine = hit[0];
                pressedPoint = hit[1];
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (pressedLine < 0) {
                    return super.onTouchEvent(event);
                }
                int[] hit = pointAt(event.getX(), event.getY());
                int line = pressedLine;
                int point = pressedPoint;
                clearPressed();
                if (hit != null && hit[0] == line && hit[1] == point) {
                    performClick();
                    if (pointClickedListener != null) {
                        pointClickedListener.onClick(line, point);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                clearPressed();
                return true;
            default:
                return pressedLine >= 0 || super.onTouchEvent(event);
        }
    }

    private void clearPressed() {
        pressedLine = -1;
        pressedPoint = -1;
        invalidate();
    }

    /**
     * Sets the content box and the ranges in effect: those given, or else the points' extent
     * (y always taking in 0).
     */
    private void layoutGraph() {
        float margin = size(MARGIN);
        content.set(getPaddingLeft() + margin, getPaddingTop() + margin,
                getWidth() - getPaddingRight() - margin, getHeight() - getPaddingBottom() - margin);
        if (content.right < content.left) {
            content.right = content.left;
        }
        if (content.bottom < content.top) {
            content.bottom = content.top;
        }

        boolean hasBars = false;
        boolean any = false;
        float lowX = 0f;
        float highX = 0f;
        float lowY = 0f;
        float highY = 0f;
        for (Line line : lines) {
            hasBars |= line.getType() == Line.TYPE_BAR;
            for (int p = 0; p < line.getSize(); p++) {
                LinePoint point = line.getPoint(p);
                lowX = any ? Math.min(lowX, point.getX()) : point.getX();
                highX = any ? Math.max(highX, point.getX()) : point.getX();
                lowY = Math.min(lowY, point.getY());
                highY = Math.max(highY, point.getY());
                any = true;
            }
        }
        minX = rangeXSet ? rangeMinX : lowX;
        maxX = rangeXSet ? rangeMaxX : highX;
        minY = rangeYSet ? rangeMinY : lowY;
        maxY = rangeYSet ? rangeMaxY : highY;
        if (maxX <= minX) {
            maxX = minX + 1f;
        }
        if (maxY <= minY) {
            maxY = minY + 1f;
        }
        padX = hasBars ? 0.5f : 0f;
    }

    private void buildLinePath(Line line) {
        path.reset();
        for (int p = 0; p < line.getSize(); p++) {
            LinePoint point = line.getPoint(p);
            if (p == 0) {
                path.moveTo(xPos(point.getX()), yPos(point.getY()));
            } else {
                path.lineTo(xPos(point.getX()), yPos(point.getY()));
            }
        }
    }

    /**
     * Puts the point's bar into the bar rectangle: centred on its x, from the baseline to its y.
     */
    private void barRect(LinePoint point) {
        float half = BAR_SHARE * unitWidth() / 2f;
        float x = xPos(point.getX());
        float top = yPos(point.getY());
        float base = yPos(baselineY());
        bar.set(x - half, Math.min(top, base), x + half, Math.max(top, base));
    }

    /**
     * The tapped point as {line index, point index}, or null: a bar answers anywhere in its
     * column, a dot within reach of a finger. Lines drawn later are tried first.
     */
    private int[] pointAt(float x, float y) {
        float reach = size(POINT_RADIUS * TOUCH_REACH);
        for (int l = lines.size() - 1; l >= 0; l--) {
            Line line = lines.get(l);
            if (!line.isShowingPoints()) {
                continue;
            }
            for (int p = line.getSize() - 1; p >= 0; p--) {
                LinePoint point = line.getPoint(p);
                if (line.getType() == Line.TYPE_BAR) {
                    barRect(point);
                    if (x >= bar.left && x <= bar.right && y >= content.top && y <= content.bottom) {
                        return new int[]{l, p};
                    }
                } else if (Math.hypot(x - xPos(point.getX()), y - yPos(point.getY())) <= reach) {
                    return new int[]{l, p};
                }
            }
        }
        return null;
    }

    private int colorOf(Line line, int lineIndex, int pointIndex) {
        LinePoint point = line.getPoint(pointIndex);
        int color = point.hasColor() ? point.getColor() : line.getColor();
        if (lineIndex == pressedLine && pointIndex == pressedPoint && point.hasSelectedColor()) {
            return point.getSelectedColor();
        }
        return color;
    }

    private float baselineY() {
        return Math.max(minY, Math.min(0f, maxY));
    }

    private float unitWidth() {
        return content.width() / (maxX - minX + 2f * padX);
    }

    private float xPos(float x) {
        return content.left + (x - minX + padX) * unitWidth();
    }

    private float yPos(float y) {
        return content.bottom - content.height() * (y - minY) / (maxY - minY);
    }

    private float size(float value) {
        return usingDips ? value * getResources().getDisplayMetrics().density : value;
    }
}
