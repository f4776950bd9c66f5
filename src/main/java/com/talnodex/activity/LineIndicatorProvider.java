/*
 * Supplies the indicator lines for the contact detail list. Normal and selected positions both get
 * the same line: transparent, with default_line_indicator_line_width. Neither the position nor the
 * selection state changes how the line looks.
 */
package com.talnodex.activity;

import android.support.v7.widget.RecyclerView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.IndicatorLine;
import com.talnodex.widget.recyclerView.IndicatorLineProvider;

class LineIndicatorProvider implements IndicatorLineProvider {
    final CustomContactDetailActivity activity;

    LineIndicatorProvider(CustomContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public IndicatorLine getNormalIndicator(int position, RecyclerView rv) {
        return new IndicatorLine(R.color.transparent, R.dimen.default_line_indicator_line_width);
    }

    @Override
    public IndicatorLine getSelectedIndicator(int position, RecyclerView rv) {
        return new IndicatorLine(R.color.transparent, R.dimen.default_line_indicator_line_width);
    }
}
