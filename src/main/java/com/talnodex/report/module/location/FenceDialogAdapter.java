/*
 * Binds each outer-fence period of a timeline entry to one row of the fence dialog's list, showing
 * its begin and end time joined as begin-end with a hyphen and no spaces.
 */
package com.talnodex.report.module.location;

import android.content.Context;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.report.entity.trajectory.OuterFencePeriod;
import com.talnodex.waiqin.R;

import java.util.List;

class FenceDialogAdapter extends BaseListAdapter<OuterFencePeriod> {
    final TimeLineAdapter adapter;

    public FenceDialogAdapter(TimeLineAdapter adapter, Context context, List<OuterFencePeriod> data, int layoutId) {
        super(context, data, layoutId);
        this.adapter = adapter;
    }

    @Override
    public void convert(ViewHolder holder, OuterFencePeriod period) {
        holder.setText(R.id.time, period.getBeginTime() + "-" + period.getEndTime());
    }
}
