/*
 * Binds one picked-image item. Tapping the picture asks for a preview at that position, and
 * tapping the delete icon reports the position for removal; each click is first reported to
 * VdsAgent.
 */
package com.talnodex.comment.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.comment.entity.CommentImage;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class CommentImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final CommentImageAdapter adapter;
    final ImageView picView;
    private final ImageView deleteView;
    private final ImageDeleteCallback deleteCallback;
    private final RecyclerItemListener<CommentImage> itemListener;

    public CommentImageViewHolder(CommentImageAdapter parent, View v, ImageDeleteCallback cb, RecyclerItemListener listener) {
        super(v);
        adapter = parent;
        picView = (ImageView) v.findViewById(R.id.pic);
        deleteView = (ImageView) v.findViewById(R.id.del);
        picView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        deleteCallback = cb;
        itemListener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.pic:
                // getAdapterPosition returns NO_POSITION while an item is being removed or is not
                // yet laid out, so such taps are ignored. The object passed comes from the
                // fragment's selectedImages rather than the adapter's list, so the two lists must
                // line up by index.
                if (itemListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemListener.onItemClick(v, getAdapterPosition(), adapter.fragment.selectedImages.get(getAdapterPosition()));
                }
                break;
            case R.id.del:
                // This uses the same position guard; the delete callback itself checks that the
                // index is still in range.
                if (deleteCallback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    deleteCallback.onDelete(v, getAdapterPosition());
                }
        }
    }
}
