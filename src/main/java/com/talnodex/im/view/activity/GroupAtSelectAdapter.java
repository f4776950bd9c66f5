/*
 * Binds the contact list of GroupAtSelectActivity to recycled rows with letter headers, avatars
 * and optional checkboxes. A section number is the character code of a contact's sort letter, and
 * a row shows its header only when it is the first row whose first character matches that code.
 * Checkbox changes flow through GroupAtCheckedListener back to the activity. Row taps go through
 * GroupAtCheckToggleListener to the same checkbox.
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

class GroupAtSelectAdapter extends BaseAdapter implements SectionIndexer {

    List<GroupAtContact> contacts = null;
    private Context context;

    final GroupAtSelectActivity activity;

    public GroupAtSelectAdapter(GroupAtSelectActivity groupAtSelectActivity, Context context, List list) {
        activity = groupAtSelectActivity;

        this.context = context;
        this.contacts = list;
    }

    /**
     * Swaps in a new list and asks the attached view to redraw every row.
     */
    public void setContacts(List<GroupAtContact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupAtContact contact = this.contacts.get(position);
        ViewHolder viewHolder = null;

        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are cached in a ViewHolder tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.group_contact_selector, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name_of_friend);
            viewHolder.headerView = ((TextView) convertView.findViewById(R.id.header_of_group_pick));
            viewHolder.avatarView = ((ImageView) convertView.findViewById(R.id.avatar_of_friend));
            viewHolder.checkBox = ((CheckBox) convertView.findViewById(R.id.checkbox_of_group_pick));
            viewHolder.friendItem = ((RelativeLayout) convertView.findViewById(R.id.friend_item));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 分组的第一项显示首字母标题
        int section = getSectionForPosition(position);

        // Example: sortLetter "B" gives section 66. If the first contact with firstChar 'B' is at
        // index 3, only row 3 shows the "B" header. When no contact matches, the -1 result never
        // equals a position, so no header is shown.
        if (position == getPositionForSection(section)) {
            viewHolder.headerView.setVisibility(View.VISIBLE);
            viewHolder.headerView.setText(contact.getSortLetter());
        } else {
            viewHolder.headerView.setVisibility(View.GONE);
        }

        if (activity.showCheckBox) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setButtonDrawable(R.drawable.checkbox);

            if (viewHolder.checkBox != null) {
                // The new listener is attached before setChecked, so any change fired while
                // binding reaches this row's contact rather than the contact a recycled row showed
                // earlier.
                viewHolder.checkBox.setOnCheckedChangeListener(new GroupAtCheckedListener(this, contact, position));
                viewHolder.friendItem.setOnClickListener(new GroupAtCheckToggleListener(this));
                viewHolder.checkBox.setChecked(contact.checked);
            }
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(this.contacts.get(position).getName());

        SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(contact.getHeadUrl()), viewHolder.avatarView, contact.getDisplayOptions());

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Returns the char code of the first sort letter, e.g. "A" gives 65.
     */
    @Override
    public int getSectionForPosition(int position) {
        return this.contacts.get(position).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first index whose firstChar equals the section code, returning -1
        // when none does.
        int index = 0;

        while (true) {
            if (index >= getCount()) {
                break;
            }
            if (this.contacts.get(index).getFirstChar() == section) {
                return index;
            }
            index += 1;
        }

        return -1;
    }
}
