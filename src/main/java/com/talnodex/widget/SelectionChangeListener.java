/*
 * Callback receiving the full set of selected positions after a selection change.
 */
package com.talnodex.widget;

import java.util.Set;

public interface SelectionChangeListener {
    void onSelectionChanged(Set<Integer> set);
}
