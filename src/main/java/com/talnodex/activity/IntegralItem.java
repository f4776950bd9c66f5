/*
 * Holds one entry's name, count and selection flag for MyIntegralActivity. The one-argument
 * constructor leaves name null, count 0 and selected false.
 */
package com.talnodex.activity;

public class IntegralItem {

    final MyIntegralActivity activity;
    String name;
    int count;
    boolean selected;

    public IntegralItem(MyIntegralActivity activity) {
        this.activity = activity;
    }

    public IntegralItem(MyIntegralActivity activity, String name, int count) {
        this.activity = activity;
        this.name = name;
        this.count = count;
    }
}
