/*
 * Binds a WorkDataItem to a work-record row. It fills a relative time label from createon, the
 * title and description from its view, and an icon that is loaded only when an icon URL is
 * present. The divider under the row is hidden for the last item only, so the list ends without a
 * trailing line.
 */
package com.talnodex.userdefined.daily;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.userdefined.daily.model.WorkDataItem;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.hyphenate.util.DateUtils;

import java.util.Date;
import java.util.List;

class WorkRecordItemAdapter extends BaseListAdapter<WorkDataItem>
{

    final WorkRecordItemFragment workRecordFragment;

    public WorkRecordItemAdapter(WorkRecordItemFragment fragment, Context context, List<WorkDataItem> list,
            int itemLayoutId)
    {
        super(context, list, itemLayoutId);
        workRecordFragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, WorkDataItem item)
    {
        // For example, with 5 items only position 4 loses its bottom line.
        if (holder.getPosition() == items.size() - 1)
        {
            holder.setVisible(R.id.bottom_line, false);
        }
        else
        {
            holder.setVisible(R.id.bottom_line, true);
        }

        // createon is taken as epoch milliseconds.
        String dateString = DateUtils.getTimestampString(new Date(item.createon));

        holder.setText(R.id.time_label, dateString);
        // A null or empty iconUrl hides the image, so no load is started for that row.
        if (TextUtils.isEmpty(item.view.iconUrl))
        {
            holder.setVisible(R.id.img, false);
        }
        else
        {
            holder.setVisible(R.id.img, true);
            SOSApplication.getGlobalImageLoader()
                    .displayImage(
                            item.view.iconUrl,
                            (ImageView) holder.getView(R.id.img),
                            ImageOptions.create(
                                    DensityUtil2.dpToPx(workRecordFragment.mActivity, 40), R.drawable.default_image));
        }
        holder.setText(R.id.title, item.view.title);
        holder.setText(R.id.desc, item.view.desc);

        holder.setText(R.id.time_label, dateString);
    }
}
