/*
 * Feeds the group settings grid of member avatars. The grid is capped at 24 cells and has trailing
 * add and remove buttons that depend on the viewer's role. getCount sizes the grid from the member
 * list and the activity's isDefaultGroup and isManager flags, and getView checks the same flags
 * against getCount to decide whether a position is the add cell, the remove cell or a member.
 * Member cells show an avatar and a name. While deleteMode is on, every member except admins and
 * owners also shows a delete badge. Clicks go to small listener classes, which reach back into the
 * activity through this adapter.
 */
package com.talnodex.im.view.activity;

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
import com.talnodex.im.model.message.FriendProfile;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

class GroupMemberAdapter extends BaseAdapter {
    /**
     * The settings activity. Listeners read its groupId and start activities through it, and
     * getView reads its role flags, layout params and admin and owner lists.
     */
    final IMGroupSettingActivity activity;
    Context context;
    public List<FriendProfile> members;
    /**
     * Set and cleared from outside, for example the touch listener clears it on a tap. Badges only
     * appear or vanish after notifyDataSetChanged.
     */
    public boolean deleteMode;

    public GroupMemberAdapter(IMGroupSettingActivity activity, Context context, List<FriendProfile> members) {
        this.activity = activity;
        this.context = context;
        this.members = members;
        deleteMode = false;
    }

    @Override
    public int getCount() {
        // A null list counts as zero members, so only the button cells remain.
        int count = 0;
        if (members != null) {
            count = members.size();
        }
        // at most 24 cells, including the add / remove buttons
        if (activity.isDefaultGroup) {
            // Default groups get no button cells, only up to 24 members.
            if (count > 24) {
                count = 24;
            }

        } else if (activity.isManager) {
            // Managers get both an add cell and a remove cell, so 22 members give 24 cells. 23
            // members also give 24 cells, so index 22 becomes the add cell and the last member is
            // not shown.
            if (count <= 22) {
                count += 2;
            } else {
                count = 24;
            }
        } else {
            // Other members get only the add cell, so 23 members give 24 cells. With more members,
            // the last cell still turns into the add button and covers a member.
            if (count <= 23) {
                count += 1;
            } else {
                count = 24;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    public FriendProfile getMember(int position) {
        // Returns null only when the adapter's own list is null. Otherwise it indexes the
        // activity's members list, so the position must be in range for that list.
        return members == null ? null : activity.members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        // Rows are recycled. A new cell is inflated and its views cached in a GridItemHolder tag
        // only when no view is passed in, so every bind must reset each field it uses.
        if (convertView == null) {
            holder = new GridItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.grid, parent, false);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.label = (TextView) convertView.findViewById(R.id.tv_name);
            // The avatar size comes from the activity, so all cells share the same layout params.
            holder.thumbnail.setLayoutParams(activity.avatarLayoutParams);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        final LinearLayout convertViewCopy = (LinearLayout) convertView.findViewById(R.id.button_avatar);
        ImageView badgeDeleteView;
        // The add cell is the second-last position for managers and the last for other members,
        // and default groups never get one. With 5 members and a manager, getCount is 7, so
        // position 5 is add and position 6 is remove.
        if (!activity.isDefaultGroup && activity.isManager && position == getCount() - 2 || !activity.isDefaultGroup && !activity.isManager
                && position == getCount() - 1) {
            Log.i("TAG", "plus");
            holder.label.setText("");
            holder.thumbnail.setImageResource(R.drawable.btn_add_group);
            // When ApiConfig.isRoleAllowed returns true, the add icon is hidden, but the cell's
            // click listener is still set.
            if (ApiConfig.isRoleAllowed()) {
                holder.thumbnail.setVisibility(View.GONE);
            }
            // The badge is hidden explicitly because a recycled cell may still show one from a
            // member position.
            convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);

            convertViewCopy.setOnClickListener(new AddMemberClickListener(this));
        } else if (!activity.isDefaultGroup && activity.isManager && position == getCount() - 1) {
            Log.i("TAG", "minus");
            holder.label.setText("");
            holder.thumbnail.setImageResource(R.drawable.btn_reduce_group);
            convertView.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);

            convertViewCopy.setOnClickListener(new RemoveMemberClickListener(this));
        } else {
            // Any position not matched above is a member index. With the counts from getCount, it
            // always stays below members.size().
            final FriendProfile member = members.get(position);
            final String contactIMId = member.getUserId();
            String url = AvatarUrlUtil.getAvatarUrl(member.getUrl());
            // Loads the avatar asynchronously, with options built from the activity's avatarSize
            // and an icon chosen by ImTools.getChatHeadIcon for this contact id.
            SOSApplication.getGlobalImageLoader().displayImage(url, holder.thumbnail,
                    ImageOptions.create(activity.avatarSize, ImTools.getChatHeadIcon(contactIMId)));
            holder.label.setText(member.getName());
            if (deleteMode) {
                // Admins and owners never get a delete badge. Either list may be null, and a null
                // list counts as not containing the id.
                if ((activity.adminAccounts != null && activity.adminAccounts.contains(member
                        .getUserId()))
                        || (activity.ownerAccounts != null && activity.ownerAccounts.contains(member
                        .getUserId()))) {
                    convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
                } else {
                    badgeDeleteView = (ImageView) convertView.findViewById(R.id.badge_delete);
                    badgeDeleteView.setVisibility(View.VISIBLE);
                    // A new listener bound to this member is set on every bind, which replaces the
                    // one left by an earlier position.
                    badgeDeleteView.setOnClickListener(new DeleteMemberClickListener(this, member));
                }
            } else {
                convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
            }
            convertView.setVisibility(View.VISIBLE);
            // Tapping the cell body opens this member's contact page.
            convertViewCopy.setOnClickListener(new MemberContactClickListener(this, contactIMId, member));
        }
        return convertView;
    }
}
