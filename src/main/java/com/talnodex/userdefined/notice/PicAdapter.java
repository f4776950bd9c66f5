/*
 * Shows the notice's images in a RecyclerView on the preview screen. Holders are ImageViewHolder
 * instances that all share one ImagePreviewClickListener built over this adapter. Binding loads
 * each item's display path into the holder's picView through the application-wide image loader.
 */
package com.talnodex.userdefined.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.userdefined.notice.model.NoticeImage;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

class PicAdapter extends BaseRecyclerAdapter<NoticeImage> {
    List<NoticeImage> pics;
    /**
     * Created once per adapter and passed to every holder, so clicks from all rows go through this
     * single listener.
     */
    private RecyclerItemListener itemListener = new ImagePreviewClickListener(this);
    final NoticePreviewActivity activity;

    public PicAdapter(NoticePreviewActivity activity, List pics) {
        super(pics);
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.notice_detail_pic_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int position, ViewGroup parent) {
        return new ImageViewHolder(this, itemView, itemListener);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int listPosition, int layoutPosition) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        // Items are read from getItems(), the list given to the superclass, using listPosition
        // rather than layoutPosition.
        SOSApplication.getGlobalImageLoader().displayImage(
                getItems().get(listPosition).getPath4Show(),
                vh.picView,
                ImageOptions.create(DensityUtil2.dip2px(activity, 0f))
        );
    }
}
