/*
 * Recycler adapter for one comment's picture strip. The list is handed to the base class and also
 * kept in pics so that click handlers can read it. One PicItemClickListener is shared by all
 * holders.
 */
package com.talnodex.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

class PicListAdapter extends BaseRecyclerAdapter<String> {

    private RecyclerItemListener clickListener;
    final CommentListAdapter owner;
    List<String> pics;

    public PicListAdapter(CommentListAdapter owner, List<String> pics) {
        super(pics);
        clickListener = new PicItemClickListener(this);
        this.owner = owner;
        this.pics = pics;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.comment_detail_pic_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View parent, int viewType, ViewGroup parent1) {
        // Each holder gets the shared click listener, so taps reach PicItemClickListener with this
        // adapter's list.
        return new PicViewHolder(this, parent, clickListener);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder vh, int position, int viewType) {
        PicViewHolder holder = (PicViewHolder) vh;
        String pic = getItems().get(position);
        // The picture is loaded from its resolved URL. The owner adapter's context is used for the
        // dip conversion, and the size given is 0dp.
        SOSApplication.getGlobalImageLoader().displayImage(ApiConfig.resolveUrl(pic), holder.picView, ImageOptions.create(DensityUtil2.dip2px(owner.context, 0.0F)));
    }
}
