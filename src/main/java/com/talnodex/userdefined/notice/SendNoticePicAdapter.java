package com.talnodex.userdefined.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.userdefined.notice.model.NoticeImage;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

/**
 * Grid adapter for the pictures attached to a notice being written, with tap-to-preview and
 * delete.
 */
class SendNoticePicAdapter extends BaseRecyclerAdapter<NoticeImage> {

    final SendNoticeActivity activity;
    /**
     * One click listener and one delete listener are created per adapter and shared by every
     * holder.
     */
    private RecyclerItemListener picClickListener = new PicClickListener(this);
    private OnPicDeleteListener deleteListener = new PicDeleteClickListener(this);

    public SendNoticePicAdapter(SendNoticeActivity activity, List list) {
        super(list);

        this.activity = activity;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.send_notice_pic_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType, ViewGroup parent) {
        return new PicViewHolder(this, view, deleteListener, picClickListener);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        PicViewHolder picViewHolder = (PicViewHolder) holder;
        // Uses the display path, which can differ from the path kept for the picture.
        String url = getItems().get(position).getPath4Show();
        // The same loader options are used for every picture cell.
        SOSApplication.getGlobalImageLoader().displayImage(url, picViewHolder.imageView, ImageOptions.create(0));
    }
}
