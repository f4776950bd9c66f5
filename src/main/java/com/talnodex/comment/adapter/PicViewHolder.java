/*
 * Holds one picture thumbnail. A tap on it is passed to the shared item listener, together with
 * the picture string read from the adapter's pics list.
 */
package com.talnodex.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

public class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final PicListAdapter adapter;
    private RecyclerItemListener clickListener;
    final ImageView picView;

    public PicViewHolder(PicListAdapter adapter, View itemView, RecyclerItemListener clickListener) {
        super(itemView);

        this.adapter = adapter;
        picView = (ImageView) itemView.findViewById(R.id.pic);
        this.clickListener = clickListener;
        // The holder itself handles the tap, so onClick can read its own adapter position.
        picView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.pic:
                // The position comes from getAdapterPosition() and is used both as the index and for the data
                // lookup.
                if (clickListener != null) {
                    clickListener.onItemClick(v, getAdapterPosition(), adapter.pics.get(getAdapterPosition()));
                }
            default:
                break;
        }
    }
}
