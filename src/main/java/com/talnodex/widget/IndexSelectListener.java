/*
 * Callback receiving the position of a selected index entry.
 */
package com.talnodex.widget;

public interface IndexSelectListener {
    void onIndexSelected(int position);
}
