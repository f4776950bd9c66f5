/*
 * List adapter for InviteFriend's friend list; each row shows a name and a chat head icon.
 * setFriendNames swaps the list, and callers must call notifyDataSetChanged afterwards, as
 * InviteFriendHandler does. Rows are recycled, with their views cached in an
 * InviteFriendViewHolder stored in each row's tag.
 */
package com.talnodex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class InviteFriendAdapter extends BaseAdapter {
    private List<String> friendNames = new ArrayList<>();
    final InviteFriend friend;

    public InviteFriendAdapter(InviteFriend friend, List friendNames) {
        this.friend = friend;
        // The list is held by reference, so changes the caller makes to it appear after the next
        // notifyDataSetChanged.
        this.friendNames = friendNames;
    }

    public void setFriendNames(List<String> friendNames) {
        this.friendNames = friendNames;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.friendNames.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.friendNames.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        InviteFriendViewHolder holder;
        if (view == null) {
            holder = new InviteFriendViewHolder();
            view = LayoutInflater.from(this.friend).inflate(R.layout.invitefriendlistitem, (ViewGroup) null);
            holder.headImage = (ImageView) view.findViewById(R.id.friendheadimg);
            holder.nameText = (TextView) view.findViewById(R.id.friendmsg);
            view.setTag(holder);
        } else {
            holder = (InviteFriendViewHolder) view.getTag();
        }
        int resId = ImTools.getChatHeadIcon(this.friendNames.get(position));
        String uri = "drawable://" + resId;
        SOSApplication.getGlobalImageLoader().displayImage(uri, holder.headImage, ImageOptions.withDefaultImage(resId));
        holder.nameText.setText(this.friendNames.get(position));
        return view;
    }
}
