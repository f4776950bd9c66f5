package com.talnodex.userdefined.notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.config.ApiConfig;
import com.talnodex.userdefined.notice.model.NoticeRecord;
import com.talnodex.userdefined.notice.model.ReceiverStatus;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Binds a notice row: title, time, read state and first image.
 */
class NoticeListAdapter extends BaseListAdapter<NoticeRecord> {

    public NoticeListAdapter(Context context, List<NoticeRecord> mDatas, int mLayoutId) {
        super(context, mDatas, mLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, NoticeRecord item) {
        holder.setText(R.id.title, item.title);
        holder.setText(R.id.time, DateFormatHelper.formatMillis(item.createon, "yyyy年MM月dd日 HH:mm"));
        // Sent notices show how many receivers have read them; received notices show only their
        // own read flag.
        if (item.isSent) {
            holder.setVisible(R.id.show_detail_unread, false);
            holder.setVisible(R.id.show_detail_read, false);

            int unreadNum = 0;
            int readNum = 0;

            if (item.receiverInfo != null) {
                for (ReceiverStatus receiverStatus : item.receiverInfo) {
                    // Status "20" counts as unread; any other value counts as read.
                    if ("20".equals(receiverStatus.msgStatus)) {
                        ++unreadNum;
                    } else {
                        ++readNum;
                    }
                }
            }

            // Zero unread, including a missing receiver list, shows the all-read mark.
            if (unreadNum == 0) {
                holder.setVisible(R.id.all_read, true);
                holder.setVisible(R.id.part_read, false);
            } else {
                holder.setVisible(R.id.all_read, false);
                holder.setVisible(R.id.part_read, true);
                // For example, 3 read and 2 unread shows the read count, a bar, then the unread
                // count.
                holder.setText(R.id.part_read, readNum + StringResources.getString(R.string.renyidu) + " | " + unreadNum + StringResources.getString(R.string.renweidu));
            }
        } else {

            holder.setVisible(R.id.all_read, false);
            holder.setVisible(R.id.part_read, false);

            // Status "20" makes the local flag false, which shows the unread marker and hides the
            // read one.
            boolean unread = !"20".equals(item.msgStatus);
            holder.getConvertView().findViewById(R.id.show_detail_unread).setVisibility(unread ? View.GONE : View.VISIBLE);
            holder.getConvertView().findViewById(R.id.show_detail_read).setVisibility(unread ? View.VISIBLE : View.GONE);
        }
        ImageView imageView = (ImageView)holder.getConvertView().findViewById(R.id.image);
        // With no image an empty path goes to the loader, which shows the default notice picture.
        String path = item.images.isEmpty() ? "" : ApiConfig.resolveUrl(item.images.get(0).filePath);
        SOSApplication.getGlobalImageLoader().displayImage(path, imageView, ImageOptions.create(0,R.drawable.notice_default_img));
    }
}
