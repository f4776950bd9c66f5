/*
 * Receives the number of selected projects after each checkbox change.
 */
package com.talnodex.work.ui.adapter;

public interface SelectCountListener {
    void onCountChanged(int count);
}
