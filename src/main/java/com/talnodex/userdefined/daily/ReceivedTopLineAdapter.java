/*
 * List adapter for string rows that only sets a top divider: the row at position zero shows the
 * top_line view and every other row hides it.
 */
package com.talnodex.userdefined.daily;

import android.content.Context;
import android.view.View;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.waiqin.R;

import java.util.List;

class ReceivedTopLineAdapter extends BaseListAdapter<String> {
    final ReceivedDailyFragment fragment;

    public ReceivedTopLineAdapter(ReceivedDailyFragment fragment, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        // Both branches set the visibility, so a recycled row view never keeps the state of an
        // earlier position.
        if (helper.getPosition() == 0) {
            helper.getConvertView().findViewById(R.id.top_line).setVisibility(View.VISIBLE);
        } else {
            helper.getConvertView().findViewById(R.id.top_line).setVisibility(View.GONE);
        }
    }
}
