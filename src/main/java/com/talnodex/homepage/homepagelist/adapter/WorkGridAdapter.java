package com.talnodex.homepage.homepagelist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnodex.waiqin.R;
import com.talnodex.work.entity.WorkItem2;

import java.util.List;

/**
 * Cells of the home work grid: the work entry's icon and name.
 */
public class WorkGridAdapter extends BaseQuickAdapter<WorkItem2, BaseViewHolder> {

    public WorkGridAdapter(List<WorkItem2> data) {
        super(R.layout.item_homepage_work, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkItem2 item) {
        ((ImageView) helper.getView(R.id.iv_work_icon)).setImageResource(item.getIconRes());
        ((TextView) helper.getView(R.id.tv_work_name)).setText(item.getName());
    }
}
