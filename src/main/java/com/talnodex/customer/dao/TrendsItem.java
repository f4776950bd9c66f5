package com.talnodex.customer.dao;

/**
 * One day of the trends chart: growth (top), reduction (bottom) and net growth (area) under a name.
 */
public class TrendsItem {
    private String name;
    private int top;
    private int bottom;
    private int area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
}
