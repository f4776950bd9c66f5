package com.talnodex.customer.dao;

/**
 * One bar of a histogram chart: its name and count.
 */
public class HistogramItem {
    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
