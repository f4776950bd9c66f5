package com.talnodex.widget.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Chooses, row by row, the divider line drawn below a row of a list built with
 * {@link DividerBuilder}: one for a row in its normal state and one for a selected row.
 */
public interface IndicatorLineProvider {

    IndicatorLine getNormalIndicator(int position, RecyclerView rv);

    IndicatorLine getSelectedIndicator(int position, RecyclerView rv);
}
