// Stand-in for HoloGraphLibrary's LinePoint (not served here): one point of a Line, with its own colour and a colour for while it is pressed.
package com.echo.holographlibrary;

public class LinePoint {

    private float x;
    private float y;
    private int color;
    private boolean hasColor;
    private int selectedColor;
    private boolean hasSelectedColor;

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
        this.hasColor = true;
    }

    /**
     * False until setColor is called; the point then takes its line's colour.
     */
    public boolean hasColor() {
        return hasColor;
    }

    public int getColor() {
        return color;
    }

    /**
     * Colour of the point while a finger presses it.
     */
    public void setSelectedColor(int color) {
        this.selectedColor = color;
        this.hasSelectedColor = true;
    }

    /**
     * False until setSelectedColor is called; a pressed point then keeps its usual colour.
     */
    public boolean hasSelectedColor() {
        return hasSelectedColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
