/*
 * Shows a notice's pictures in a RecyclerView, one image cell per NoticeAttachment, loaded by the
 * app's global image loader from the attachment's resolved URL. Every holder shares one
 * PicItemClickListener, which reads pics to open the full-screen pager.
 */
package com.talnodex.userdefined.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.userdefined.notice.model.NoticeAttachment;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

class NoticePicAdapter extends BaseRecyclerAdapter<NoticeAttachment> {
    /**
     * This is the same list passed to the base class; bindHolder reads it through getItems, while
     * the click path reads pics.
     */
    List<NoticeAttachment> pics;
    final NoticeDetailActivity activity;
    private RecyclerItemListener itemClickListener = new PicItemClickListener(this);

    public NoticePicAdapter(NoticeDetailActivity activity, List pictures) {
        super(pictures);
        this.activity = activity;
        pics = pictures;
    }

    @Override
    public int getLayoutId(int position) {
        // Every position uses the same picture layout, so all holders are of one kind.
        return R.layout.notice_detail_pic_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int position, ViewGroup parent) {
        return new PicViewHolder2(this, view, itemClickListener);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position, int layoutId) {
        PicViewHolder2 h = (PicViewHolder2) holder;
        // filePath is turned into a full URL by ApiConfig.resolveUrl before loading; the click
        // listener resolves it the same way.
        SOSApplication.getGlobalImageLoader().displayImage(ApiConfig.resolveUrl(getItems().get(position).filePath),
                h.picView, ImageOptions.create(DensityUtil2.dp2px(activity, 0.0F)));
    }
}
