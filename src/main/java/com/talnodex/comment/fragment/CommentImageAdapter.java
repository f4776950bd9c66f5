/*
 * Feeds the comment input's picked images into a RecyclerView, with one thumbnail item per entry,
 * each loaded from its display path through the app-wide image loader. Every holder this adapter
 * creates receives the same preview and delete callbacks, which reach back through the adapter to
 * the owning input fragment.
 */
package com.talnodex.comment.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.comment.entity.CommentImage;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

class CommentImageAdapter extends BaseRecyclerAdapter<CommentImage> {

    /**
     * Both callbacks are built once per adapter with a reference to it, so they can reach the
     * fragment's selected-image list; all holders share these two instances.
     */
    private RecyclerItemListener<CommentImage> itemListener = new ImagePreviewCallback(this);
    private ImageDeleteCallback deleteCallback = new ImageRemoveCallback(this);
    final InputFragment fragment;

    /**
     * The list given to the base adapter is the one bindHolder reads by position through
     * getItems().
     */
    CommentImageAdapter(InputFragment parent, List data) {
        super(data);
        fragment = parent;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.send_notice_pic_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view,
                                        int viewType, final ViewGroup parent) {
        return new CommentImageViewHolder(this, view, deleteCallback, itemListener);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder,
                                 int position, int type) {
        CommentImageViewHolder commentImageViewHolder = (CommentImageViewHolder) holder;
        SOSApplication.getGlobalImageLoader().displayImage(getItems().get(position).getPath4Show(), commentImageViewHolder.picView, ImageOptions
                .create(0));
    }
}
