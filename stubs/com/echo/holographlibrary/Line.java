// Stand-in for HoloGraphLibrary's Line (not served here): a series of points drawn as a line or as bars, with its colour and flags.
package com.echo.holographlibrary;

import java.util.ArrayList;
import java.util.List;

public class Line {

    private final List<LinePoint> points = new ArrayList<>();
    private int type;
    private boolean fill;
    private boolean showingPoints;
    private int color;

    /**
     * 2 draws a bar per point; anything else joins the points with a line.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public boolean isFill() {
        return fill;
    }

    /**
     * Whether the points answer taps.
     */
    public void setShowingPoints(boolean showingPoints) {
        this.showingPoints = showingPoints;
    }

    public boolean isShowingPoints() {
        return showingPoints;
    }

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

    public int getSize() {
        return points.size();
    }
}
