/*
 * Lists a message's receivers in a grid, showing each one's avatar through the application-wide
 * image loader along with the name, and opening that contact's info screen on tap. Views are
 * recycled through a MsgReceiverViewHolder tag. The receivers list is kept by reference, so the
 * caller must call notifyDataSetChanged after changing it.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

class MsgReceiversAdapter extends BaseAdapter {
    private List<Receiver> receivers;

    private Context context;

    public MsgReceiversAdapter(Context context, List<Receiver> receivers) {
        this.context = context;
        this.receivers = receivers;
    }

    @Override
    public int getCount() {
        return receivers.size();
    }

    @Override
    public Object getItem(int i) {
        return receivers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        MsgReceiverViewHolder viewHolder;
        if (view == null) {
            viewHolder = new MsgReceiverViewHolder(this);
            // The layout is inflated with a null parent, so the root's layout attributes from the
            // XML are not applied and the grid supplies its own params.
            view = LayoutInflater.from(context)
                .inflate(R.layout.grid_msg_receivers, null);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MsgReceiverViewHolder) view.getTag();
        }

        Receiver receiver = receivers.get(i);

        String url = AvatarUrlUtil.getAvatarUrl(receiver.avatar);
        SOSApplication.getGlobalImageLoader().displayImage(url, viewHolder.avatar,
                                                 ImageOptions.create(DensityUtil2.dip2px(context, 48f), ImTools.getAvatarColorIndex(receiver.contactId)));
        viewHolder.nameText.setText(receiver.name);
        // A new listener is set on every bind, replacing the one left by the recycled view's
        // previous receiver.
        view.setOnClickListener(new ContactInfoClickListener(context, receiver.contactId));
        return view;
    }

}
