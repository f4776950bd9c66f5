package com.talnodex.userdefined.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

/**
 * Holder for one picture cell; only the picture view forwards clicks to the item listener.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ImageView picView;
    private RecyclerItemListener listener;
    final PicAdapter owner;

    public ImageViewHolder(PicAdapter owner, View view, RecyclerItemListener listener) {
        super(view);
        this.owner = owner;
        picView = (ImageView) view.findViewById(R.id.pic);
        this.listener = listener;
        picView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.pic:
                if (listener != null) {
                    // The listener receives the holder's current position and the picture at that
                    // index in the owner's list.
                    listener.onItemClick(v, getAdapterPosition(), owner.pics.get(getAdapterPosition()));
                }
                break;
        }
    }
}
