/*
 * Callback for a click on the filter row at the given adapter position.
 */
package com.talnodex.adapter;

public interface CustomerFilterListener {
    public void onFilterItemClick(int position);
}
