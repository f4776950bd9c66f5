/*
 * Holds one receiver row's padding view and name TextView, looked up by id once when the holder is
 * created rather than on each bind.
 */
package com.talnodex.im.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class ReceiverViewHolder extends RecyclerView.ViewHolder {
    final View paddingView;
    final TextView nameView;

    public ReceiverViewHolder(View view) {
        super(view);
        paddingView = view.findViewById(R.id.padding_view);
        nameView = (TextView) view.findViewById(R.id.tv_name);
    }
}
