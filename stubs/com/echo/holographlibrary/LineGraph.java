// Stand-in for HoloGraphLibrary's LineGraph (not served here): a plain View that keeps its lines and ranges, draws them simply and reports taps on points.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws every line scaled to the x and y ranges, one column per x unit: bar lines (type 2) as a
 * bar per point in the point's colour, the others as a polyline in the line's colour. A tap in a
 * point's column, on a line that shows its points, tells the listener the line's index (in the
 * order added) and the point's index.
 */
public class LineGraph extends View {

    public interface OnPointClickedListener {

        void onClick(int lineIndex, int pointIndex);
    }

    private final List<Line> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean usingDips;
    private float minX;
    private float maxX = 1f;
    private float minY;
    private float maxY = 1f;
    private OnPointClickedListener pointClickedListener;

    public LineGraph(Context context) {
        super(context);
    }

    public LineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsingDips(boolean usingDips) {
        this.usingDips = usingDips;
    }

    public void addLine(Line line) {
        lines.add(line);
        invalidate();
    }

    public void setRangeX(float min, float max) {
        minX = min;
        maxX = max;
        invalidate();
    }

    public void setRangeY(float min, float max) {
        minY = min;
        maxY = max;
        invalidate();
    }

    public void setOnPointClickedListener(OnPointClickedListener listener) {
        this.pointClickedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = columnWidth() / 4f;
        for (Line line : lines) {
            for (int p = 0; p < line.getSize(); p++) {
                LinePoint point = line.getPoint(p);
                if (line.getType() == 2) {
                    paint.setStyle(line.isFill() ? Paint.Style.FILL : Paint.Style.STROKE);
                    paint.setColor(point.getColor());
                    canvas.drawRect(xPos(point.getX()) - half, yPos(point.getY()),
                            xPos(point.getX()) + half, yPos(minY), paint);
                } else if (p > 0) {
                    LinePoint previous = line.getPoint(p - 1);
                    paint.setColor(line.getColor());
                    canvas.drawLine(xPos(previous.getX()), yPos(previous.getY()),
                            xPos(point.getX()), yPos(point.getY()), paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || pointClickedListener == null) {
            return true;
        }
        for (int l = 0; l < lines.size(); l++) {
            Line line = lines.get(l);
            for (int p = 0; line.isShowingPoints() && p < line.getSize(); p++) {
                if (Math.abs(event.getX() - xPos(line.getPoint(p).getX())) <= columnWidth() / 2f) {
                    pointClickedListener.onClick(l, p);
                    return true;
                }
            }
        }
        return true;
    }

    private float columnWidth() {
        return getWidth() / (maxX - minX + 1f);
    }

    private float xPos(float x) {
        return (x - minX + 0.5f) * columnWidth();
    }

    private float yPos(float y) {
        return getHeight() - getHeight() * (y - minY) / (maxY - minY);
    }
}
