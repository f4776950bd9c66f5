package com.talnodex.activity;

import android.content.Context;
import android.widget.ImageView;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Binds each executor of the schedule: avatar and name.
 */
class ChooseEmpAdapter extends BaseListAdapter<ScheduleMember> {

    final VisitDetailChooseEmpActivity outerActivity;

    public ChooseEmpAdapter(VisitDetailChooseEmpActivity outerActivity, Context mContext, List<ScheduleMember> items, int mLayoutId) {
        super(mContext, items, mLayoutId);
        this.outerActivity = outerActivity;
    }

    @Override
    public void convert(ViewHolder holder, ScheduleMember item) {
        holder.setText(R.id.tv_name, item.getName());
        AvatarLoader.showUserAvatar(item.getEmpCode(), (ImageView) holder.getView(R.id.iv_head), 35);
    }
}
