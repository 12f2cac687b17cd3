// Stand-in for HoloGraphLibrary's LinePoint (not served here): one point of a Line, with its own colour and a colour for while it is selected.
package com.echo.holographlibrary;

public class LinePoint {

    private float x;
    private float y;
    private int color;
    private int selectedColor;

    public void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }
}
