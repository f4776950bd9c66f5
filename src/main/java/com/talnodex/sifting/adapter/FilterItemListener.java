/*
 * Callback that gives the position of a tapped row in the filter list.
 */
package com.talnodex.sifting.adapter;

public interface FilterItemListener {

    public void onItemSelected(int position);

}
