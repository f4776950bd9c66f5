package com.talnodex.customer.dao;

/**
 * One series (slice) of a pie chart: its name, count, whole-number percent (or the percent text the
 * server sent), colour and whether it is the highlighted slice.
 */
public class PieSerie {
    private String name;
    private float num;
    private int percent;
    private String percentStr;
    private int color;
    private boolean isSelected;

    public PieSerie() {
    }

    public PieSerie(String name, float num, int percent, int color) {
        this.name = name;
        this.num = num;
        this.percent = percent;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getPercentStr() {
        return percentStr;
    }

    public void setPercentStr(String percentStr) {
        this.percentStr = percentStr;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
