/*
 * Binds the friend list to rows and answers section queries for alphabetical grouping. A row shows
 * its letter header only when it is the first row of its section. It shows a checkbox only when
 * the activity has both multiSelectEnabled and multiMode set. Avatars load through the
 * application's global image loader. Section numbers are character codes: getSectionForPosition
 * returns the first character of the sort letter, and getPositionForSection scans for the first
 * item whose first character matches.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.waiqin.R;

import java.util.List;

class FriendSelectAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    final IMFriendSelectActivity activity;
    /**
     * FriendCheckChangeListener reads this list directly when it looks for checked items;
     * getCount, getItem and getView all expect it to be non-null.
     */
    List<FriendItem> friends = null;

    public FriendSelectAdapter(IMFriendSelectActivity activity, Context mContext, List list) {
        this.activity = activity;
        this.context = mContext;
        this.friends = list;
    }

    /**
     * Replacing the reference and then calling notifyDataSetChanged makes the attached list ask
     * getCount and getView again against the new items.
     */
    public void setFriends(List<FriendItem> list) {
        this.friends = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        FriendViewHolder viewHolder;
        final FriendItem friendItem = friends.get(position);
        // A row is inflated, and its child views are cached in a holder, only when no recycled
        // view is offered; otherwise the holder stored as the tag is reused.
        if (view == null) {
            viewHolder = new FriendViewHolder(this);
            view = LayoutInflater.from(context).inflate(
                    R.layout.friend_select_item, null);
            viewHolder.nameView = (TextView) view
                    .findViewById(R.id.name_of_friend);
            viewHolder.headerView = (TextView) view
                    .findViewById(R.id.header_of_group_pick);
            viewHolder.departmentView = (TextView) view
                    .findViewById(R.id.department_of_friend);
            viewHolder.avatarView = (ImageView) view
                    .findViewById(R.id.avatar_of_friend);
            viewHolder.checkBox = (CheckBox) view
                    .findViewById(R.id.checkbox_of_group_pick);
            viewHolder.itemLayout = (RelativeLayout) view
                    .findViewById(R.id.friend_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) view
                    .getTag();
        }

        int section = getSectionForPosition(position);

        // Example: for sort letters A, A, B, rows 0 and 2 are the first of their sections and show
        // the header, while row 1 hides it.
        if (position == getPositionForSection(section)) {
            viewHolder.headerView.setVisibility(View.VISIBLE);
            viewHolder.headerView.setText(friendItem.getSortLetter());
        } else {
            viewHolder.headerView.setVisibility(View.GONE);
        }

        if (activity.multiSelectEnabled) {
            if (activity.multiMode) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setButtonDrawable(R.drawable.checkbox);
                if (viewHolder.checkBox != null) {
                    // Fresh listeners are attached on every bind because a recycled checkbox still
                    // holds the previous row's listener. The listener is set before setChecked, so
                    // restoring the state goes through the new listener's guard.
                    viewHolder.checkBox.setOnCheckedChangeListener(new FriendCheckChangeListener(this, friendItem, position));
                    viewHolder.itemLayout.setOnClickListener(new ItemCheckToggleListener(this));
                    viewHolder.checkBox.setChecked(friendItem.isChecked);
                }
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(friends.get(position).getName());
        viewHolder.departmentView.setText(friends.get(position).getDepartment());
        SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(friendItem.getAvatarPath()), viewHolder.avatarView, friendItem.getDisplayOptions());

        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        return friends.get(position).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns -1 when no item matches, and LetterIndexListener checks for that before
        // scrolling.
        int position = -1;
        for (int i = 0; i < getCount(); i++) {
            if (friends.get(i).getFirstChar() == section) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
