package com.talnodex.exreport.widget;

/**
 * Told which row of a single-choice list shown through {@link DialogManager} was picked.
 */
public interface SelectionListener {
    void onSelected(int index);
}
