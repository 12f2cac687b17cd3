// Stand-in for HoloGraphLibrary's Line (not served here): a series of points drawn as a line or as bars, with its colour and flags.
package com.echo.holographlibrary;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class Line {

    public static final int TYPE_LINE = 1;
    public static final int TYPE_BAR = 2;

    private final List<LinePoint> points = new ArrayList<>();
    private int type = TYPE_LINE;
    private boolean fill;
    private boolean showingPoints = true;
    private int color = Color.BLACK;

    /**
     * TYPE_LINE (1) joins the points with a line, TYPE_BAR (2) draws a bar per point; anything
     * else counts as a line.
     */
    public void setType(int type) {
        this.type = type == TYPE_BAR ? TYPE_BAR : TYPE_LINE;
    }

    public int getType() {
        return type;
    }

    /**
     * Bars are drawn solid rather than outlined; under a line the area down to the baseline is
     * shaded.
     */
    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public boolean isFill() {
        return fill;
    }

    /**
     * Whether the points show as dots on a line and answer taps (bars are drawn either way).
     */
    public void setShowingPoints(boolean showingPoints) {
        this.showingPoints = showingPoints;
    }

    public boolean isShowingPoints() {
        return showingPoints;
    }

    /**
     * Colour of the line, and of any point without a colour of its own.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void addPoint(LinePoint point) {
        points.add(point);
    }

    public LinePoint getPoint(int index) {
        return points.get(index);
    }

    /**
     * Number of points.
     */
    public int getSize() {
        return points.size();
    }
}
