/*
 * Lists past send records, one row each, showing the receiver text, the receiver count with the
 * R.string.ren suffix, and the send time. Each bind attaches a RecentReceiverClickListener, which
 * reports taps through the base adapter's itemListener.
 */
package com.talnodex.duang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.db.entity.DuangSendHistory;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.List;

public class RecentReceiverAdapter extends BaseRecyclerAdapter<DuangSendHistory> {
    public RecentReceiverAdapter(List<DuangSendHistory> sendReceivers) {
        super(sendReceivers);
    }

    /**
     * The same layout serves every row, so the parameter is ignored.
     */
    @Override
    public int getLayoutId(int position) {
        return R.layout.recent_receiver_adapter;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType, ViewGroup parent) {
        return new RecentReceiverViewHolder(v);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder recyclerHolder, int position, int type) {
        RecentReceiverViewHolder viewHolder = (RecentReceiverViewHolder) recyclerHolder;
        DuangSendHistory receiver = getItems().get(position);
        viewHolder.nameText.setText(receiver.getSendHistoryString());
        viewHolder.numText.setText(receiver.getReceiverNum() + StringResources.getString(R.string.ren));
        // getSendTime() is passed straight to the formatter, with no conversion step.
        viewHolder.timeText.setText(DateUtils2.formatTimestamp(receiver.getSendTime(),"yyyy-MM-dd HH:mm"));
        viewHolder.itemView.setOnClickListener(new RecentReceiverClickListener(this, viewHolder, position, receiver));
    }
}
