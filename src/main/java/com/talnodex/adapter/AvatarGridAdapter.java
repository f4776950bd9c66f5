/*
 * Grid adapter for a group's member avatars; it looks up each member id in EntMemberManager to get
 * the name and head image. When editable and not viewOnly, two extra cells at the end hold an add
 * button and a remove button. Their clicks go through AddMemberClickListener and
 * RemoveMemberClickListener to the public callback, while member cells open that member's contact
 * page through MemberClickListener. The cell count is capped at 24, and the avatar size is worked
 * out from the screen width once, in the constructor.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;

import java.util.List;

public class AvatarGridAdapter extends BaseAdapter {
    Context context;
    public List<String> memberIds;
    public boolean editable;
    private int avatarSize;
    private android.widget.LinearLayout.LayoutParams avatarParams;
    private boolean viewOnly;
    /**
     * Receives add and remove clicks. It may stay null, in which case those clicks are only
     * reported to VdsAgent.
     */
    public GridActionCallback callback;

    public AvatarGridAdapter(Context context, List<String> imContactIds, boolean editable, boolean viewOnly) {
        this.context = context;
        this.viewOnly = viewOnly;
        memberIds = imContactIds;
        this.editable = editable;
        // The screen width minus 105dp, split into six columns with integer division. For example,
        // on a 1080px-wide screen where 105dp is 315px, each avatar gets (1080 - 315) / 6 = 127px.
        this.avatarSize = (DensityUtil2.getScreenSize(this.context)[0] - DensityUtil2.dip2px(this.context, 105.0F)) / 6;
        avatarParams = new android.widget.LinearLayout.LayoutParams(avatarSize, avatarSize);
    }

    @Override
    public int getCount() {
        // With the add and remove cells, at most 22 members fit. For example, 10 members give 12
        // cells, while 30 members give 24 cells whose last two are buttons, so only members 0 to
        // 21 show. Without the buttons, at most 24 members show.
        int count = 0;
        if (memberIds != null) {
            count = memberIds.size();
        }
        if (editable && !viewOnly) {
            if (count > 22)
                return 24;
            return count + 2;
        }
        if (count > 24)
            return 24;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getMemberId(position);
    }

    /**
     * Returns null when no list is set; a position outside the list throws from the list.
     */
    public String getMemberId(int position) {
        return memberIds == null ? null : memberIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list without notifying, so callers must call notifyDataSetChanged.
     */
    public void setMemberIds(List<String> imContactIds) {
        memberIds = imContactIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AvatarViewHolder holder;
        if (convertView == null) {
            holder = new AvatarViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.grid, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            // Every avatar gets the same square size from the constructor.
            holder.avatarView.setLayoutParams(avatarParams);
            convertView.setTag(holder);
        } else {
            holder = (AvatarViewHolder) convertView.getTag();
        }
        // The click target is the button_avatar layout, not the whole cell. Its listener is
        // replaced on every bind, so a recycled cell never keeps the action of an earlier
        // position.
        LinearLayout layoutButton = ((LinearLayout) convertView.findViewById(R.id.button_avatar));
        // Visibility is reset here because the add branch may have hidden the avatar in this
        // recycled view.
        holder.avatarView.setVisibility(View.VISIBLE);
        // Button positions are counted back from getCount, so they follow the capped count. With 5
        // members, the add cell is position 5 and the remove cell is position 6.
        if (editable && !viewOnly && position == getCount() - 2) {
            Log.i("IM", "plus");
            holder.nameView.setText("");
            holder.avatarView.setImageResource(R.drawable.btn_add_group);
            // When the role is allowed, the add icon is hidden. The cell stays in
            // place.
            if (ApiConfig.isRoleAllowed()) {
                holder.avatarView.setVisibility(View.GONE);
            }
            // INVISIBLE, so the delete badge keeps its space.
            convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            layoutButton.setOnClickListener(new AddMemberClickListener(this));
        } else if (editable && !viewOnly && position == getCount() - 1) {
            Log.i("IM", "minus");
            holder.nameView.setText("");
            holder.avatarView.setImageResource(R.drawable.btn_reduce_group);
            convertView.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            layoutButton.setOnClickListener(new RemoveMemberClickListener(this));
        } else {
            // Only positions below the member count reach this branch, so memberIds is non-null
            // here. The friend from getFriend must also be non-null, because its fields are read
            // directly.
            String memberId = memberIds.get(position);
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,   memberId);
            String imgUrl = ApiConfig.resolveUrl(friend.getHeadUrl());
            // The placeholder image passed to ImageOptions comes from ImTools.getChatHeadIcon for
            // this member id, sized to avatarSize.
            SOSApplication.getGlobalImageLoader().displayImage(imgUrl, holder.avatarView, ImageOptions.create(avatarSize, ImTools.getChatHeadIcon(memberId)));
            holder.nameView.setText(friend.getName());
            convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            convertView.setVisibility(View.VISIBLE);
            layoutButton.setOnClickListener(new MemberClickListener(this, memberId));
        }
        return convertView;
    }

}
