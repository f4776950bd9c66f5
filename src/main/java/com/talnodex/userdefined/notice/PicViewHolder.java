package com.talnodex.userdefined.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

/**
 * Holder for one picture cell; the picture and its delete button both send their clicks here.
 */
public class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final ImageView imageView;
    private final ImageView deleteView;
    private final OnPicDeleteListener deleteListener;
    private final RecyclerItemListener picClickListener;
    final SendNoticePicAdapter adapter;

    public PicViewHolder(SendNoticePicAdapter adapter,View view, OnPicDeleteListener deleteListener, RecyclerItemListener picClickListener) {
        super(view);
        this.adapter = adapter;
        imageView = (ImageView) view.findViewById(R.id.pic);
        deleteView = (ImageView) view.findViewById(R.id.del);
        imageView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        this.deleteListener = deleteListener;
        this.picClickListener = picClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Delete passes the holder's current position rather than the position it was first
            // bound at.
            case R.id.del:
                if (deleteListener != null) {
                    deleteListener.onDelete(v, getAdapterPosition());
                }
                break;

            case R.id.pic:
                if (picClickListener != null) {
                    // The clicked item is looked up in the activity's notice images, not in this
                    // adapter's own list.
                    picClickListener.onItemClick(v, getAdapterPosition(), adapter.activity.noticeInfo.getImgData().get(getAdapterPosition()));
                }
                break;
        }
    }
}
