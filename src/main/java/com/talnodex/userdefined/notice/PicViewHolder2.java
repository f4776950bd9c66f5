/*
 * Holds the image view of one picture cell and turns a tap on it into an onItemClick call on the
 * listener it was given. That call carries the holder's current adapter position and the matching
 * entry from the adapter's pics list.
 */
package com.talnodex.userdefined.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

public class PicViewHolder2 extends RecyclerView.ViewHolder implements
        View.OnClickListener {
    final NoticePicAdapter adapter;
    final ImageView picView;
    private RecyclerItemListener clickListener;

    public PicViewHolder2(NoticePicAdapter noticePicAdapter, View view, RecyclerItemListener l) {
        super(view);
        adapter = noticePicAdapter;
        picView = (ImageView) view.findViewById(R.id.pic);
        clickListener = l;
        // The holder itself is the click listener, so taps on the picture reach onClick below.
        picView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Only taps on the view with id pic are passed on; any other id goes to default and
            // nothing happens.
            case R.id.pic:
                // getAdapterPosition gives the item's current position in the adapter, not the
                // position it had when it was bound.
                if (clickListener != null) {
                    // The position and item both come from getAdapterPosition() on this holder.
                    clickListener.onItemClick(v, getAdapterPosition(),
                            adapter.pics.get(getAdapterPosition()));
                }
            default:
                break;
        }
    }
}
