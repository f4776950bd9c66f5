/*
 * Unchangeable value for one segment of a stacked bar: its text, an x and y position, and a
 * visibility flag. The flag is true unless the four-argument constructor passes false.
 */
package com.talnodex.report.view;

/**
 * 柱体中的一段
 */
public class StackBarSegment {
    private String text;
    private int x;
    private int y;
    private boolean visible = true;

    public StackBarSegment(String text, int x, int y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public StackBarSegment(String text, int x, int y, boolean visible) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.visible = visible;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }
}
