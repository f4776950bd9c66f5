/*
 * Lists recent chat conversations, and each row shows an avatar, a name and a second line. Group
 * conversations are looked up in the application's cached IMGroup map by conversation id, and
 * one-to-one conversations through EntMemberManager by login id. When either lookup finds nothing,
 * the row falls back to the default icon and the raw id. The list is set from outside with
 * setConversations and read by getCount, getItem and getView.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMConversation;

import java.util.List;

public class RecentChatAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<EMConversation> conversations;

    /**
     * Stores the list by reference and does not call notifyDataSetChanged; a null list is shown as
     * empty.
     */
    public void setConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
    }

    public RecentChatAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no views are requested.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        if ((this.conversations != null) && (position < this.conversations.size())) {
            return this.conversations.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMConversation group = (EMConversation) getItem(position);
        RecentChatViewHolder holder;
        if (convertView == null) {
            holder = new RecentChatViewHolder(this);
            convertView = inflater.inflate(R.layout.share_recent_chat_item, parent, false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.deptView = (TextView) convertView.findViewById(R.id.tv_dept);
            convertView.setTag(holder);
        } else {
            holder = (RecentChatViewHolder) convertView.getTag();
        }

        // With a null user name nothing is bound, so a recycled view keeps the previous row's
        // avatar and text.
        String name = group.getUserName();
        if (name != null) {
            if (group.isGroup()) {
                // A group missing from the cached group map shows the default icon and the conversation id.
                IMGroup im = SOSApplication.getInstance().getImGroups().get(name);
                if (im != null) {
                    // The image options get a 40 dp size converted to pixels and the default chat
                    // head icon.
                    SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(im.getGroupImage()), holder.avatarView, ImageOptions.create(DensityUtil2.dp2px(context, 40.0F), ImTools.getDefaultChatHeadIcon()));
                    holder.nameView.setText(im.getName());
                    // The second line is the member count with a hard-coded 人 suffix, e.g. 12
                    // members give 12人.
                    holder.deptView.setText(String.format("%d人", im.getMemberCount()));
                } else {
                    // A null URL is passed, so no group image is requested.
                    SOSApplication.getGlobalImageLoader().displayImage(null, holder.avatarView, ImageOptions.create(DensityUtil2.dp2px(context, 40.0F), ImTools.getDefaultChatHeadIcon()));
                    holder.nameView.setText(name);
                    holder.deptView.setText("");
                }
            } else {
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, name);
                // An unknown friend shows the default icon and the login id.
                if (friend != null) {
                    // Friend rows use an icon that ImTools picks from the login id instead of the
                    // fixed default.
                    SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl()), holder.avatarView, ImageOptions.create(DensityUtil2.dp2px(context, 40.0F), ImTools.getChatHeadIcon(friend.getLoginId())));
                    holder.nameView.setText(friend.getName());
                    // A friend without a department gets a localized placeholder text.
                    if (friend.getDepartment() != null) {
                        holder.deptView.setText(friend.getDepartment());
                    } else {
                        holder.deptView.setText(StringResources.getString(R.string.bushuyurenhebumen));
                    }
                } else {
                    SOSApplication.getGlobalImageLoader().displayImage(null, holder.avatarView, ImageOptions.create(DensityUtil2.dp2px(context, 40.0F), ImTools.getDefaultChatHeadIcon()));
                    holder.nameView.setText(name);
                    // Clearing the second line stops a recycled row from showing an earlier
                    // department or member count.
                    holder.deptView.setText("");
                }
            }

        }

        return convertView;
    }
}
