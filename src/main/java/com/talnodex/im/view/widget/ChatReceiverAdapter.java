/*
 * Binds a list of ChatTarget items to receiver rows inflated from view_chat_receiver_item, with
 * one ReceiverViewHolder per row. Each bind writes the name, possibly shortened, and hides the
 * padding view on the first row only. It also gives the name view a fresh ReceiverClickListener,
 * which calls back through getItemListener to whatever listener the base adapter holds.
 */
package com.talnodex.im.view.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.im.model.message.ChatTarget;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

import java.util.List;

class ChatReceiverAdapter extends BaseRecyclerAdapter<ChatTarget> {

    public ChatReceiverAdapter(List<ChatTarget> items) {
        super(items);
    }

    /**
     * The listener set with setOnItemClickListener, for the row click handlers of this package.
     */
    RecyclerItemListener<ChatTarget> getItemListener() {
        return itemListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.view_chat_receiver_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType, ViewGroup viewGroup) {
        return new ReceiverViewHolder(view);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        ReceiverViewHolder holder = (ReceiverViewHolder) viewHolder;
        final ChatTarget target = this.getItems().get(position);
        String name = this.getItems().get(position).name;
        if (!TextUtils.isEmpty(name)) {
            // Names over 12 characters keep their first 12 and gain "...", so a 15-character name
            // still shows 15 characters: 12 letters plus three dots. Null or empty names clear the
            // text.
            if (name.length() > 12) {
                holder.nameView.setText(name.substring(0, 12) + "...");
            } else {
                holder.nameView.setText(name);
            }
        } else {
            holder.nameView.setText("");
        }
        if (position == 0) {
            holder.paddingView.setVisibility(View.GONE);
        } else {
            holder.paddingView.setVisibility(View.VISIBLE);
        }
        // The listener captures the position and target as of this bind.
        holder.nameView.setOnClickListener(new ReceiverClickListener(this, viewHolder, position, target));
    }

}
