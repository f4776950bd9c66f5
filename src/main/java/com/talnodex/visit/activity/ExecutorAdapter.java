/*
 * List adapter that shows ScheduleOperExectorActivity's executors as PopMenuItem rows with an
 * avatar, a name and a role. Each row gets a RemoveItemListener that routes its remove icon to the
 * activity's onMenuItemClick, so the icon and the swipe delete share one path. Role and avatar
 * come from EntMemberManager, looked up with the item's code as a user code.
 */
package com.talnodex.visit.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.visit.schedule4.AvatarLoader;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class ExecutorAdapter extends BaseAdapter {
    final ScheduleOperExectorActivity activity;

    public ExecutorAdapter(ScheduleOperExectorActivity activity, List<PopMenuItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes the caller makes to
     * results show up here once the adapter is notified again.
     */
    public void setItems(List<PopMenuItem> results) {
        items = results;
        notifyDataSetChanged();
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the list passed to the constructor replaces this empty default.
     */
    List<PopMenuItem> items = new ArrayList<PopMenuItem>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PopMenuItem item = (PopMenuItem) getItem(position);

        ExecutorViewHolder viewHolder;
        // Each row is inflated once and its views are cached in an ExecutorViewHolder stored as
        // the tag; recycled rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ExecutorViewHolder(this);

            convertView = LayoutInflater.from(activity).inflate(R.layout.scheduleexecutors_adapter,
                    null);

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.header = (ImageView) convertView.findViewById(R.id.iv_header);

            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.role = (TextView) convertView.findViewById(R.id.tv_role);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExecutorViewHolder) convertView.getTag();
        }

        // A new listener is set on every bind because recycled rows change position; keeping the
        // old one would remove the wrong item.
        viewHolder.icon.setOnClickListener(new RemoveItemListener(this, position));

        viewHolder.name.setText(item.getName());
        IMFriend friend = EntMemberManager.getInstance().getFriend(
                EntMemberSelectType.USER_CODE, item.getCode());
        // When no member matches the code, the role shows "--" and no avatar is loaded.
        if (friend != null) {
            AvatarLoader.showUserAvatar(item.getCode(), viewHolder.header, 40);

            viewHolder.role.setText(friend.getPosition());
        } else {
            viewHolder.role.setText("--");
        }
        return convertView;
    }
}
