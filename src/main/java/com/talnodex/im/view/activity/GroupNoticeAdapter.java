/*
 * Binds the activity's notices list to list rows. Each row shows the author's avatar and name, the
 * notice text and its update time. The author is looked up by uid in EntMemberManager, and when no
 * member is found the avatar URL and id fall back to empty strings. Only the last row shows its
 * divider.
 */
package com.talnodex.im.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.user.entity.GroupNotice;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.hyphenate.util.DensityUtil;

class GroupNoticeAdapter extends BaseAdapter {
    private final IMGroupNoticeActivity activity;

    GroupNoticeAdapter(IMGroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads the activity's list directly, so callers must call notifyDataSetChanged after
        // changing it.
        return activity.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupNoticeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.group_notice_item, parent, false);
            holder = new GroupNoticeViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupNoticeViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because recycled rows carry the earlier state. With 3
        // notices, only position 2 shows the divider.
        if (position == activity.notices.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        GroupNotice notice = activity.notices.get(position);
        IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, notice.uid);
        // Defaults for a uid that matches no known member, so the loader and the icon lookup
        // receive empty strings.
        String headurl = "";
        String userId = "";
        if(imFriend != null) {
            headurl = imFriend.getHeadUrl();
            userId = imFriend.getLoginId();
        }
        SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(headurl), holder.avatar,
                ImageOptions.create(DensityUtil.dip2px(convertView.getContext(), 40), ImTools.getChatHeadIcon(userId)));
        holder.name.setText(activity.getUserName(notice.uid));
        holder.info.setText(notice.content);
        // updateon is a millisecond timestamp held as a string. The pattern prints month and day
        // with literal unit characters, then the 24-hour time.
        String dateTime = DateFormatHelper.formatMillisString(notice.updateon, "MM月dd日 HH:mm");
        holder.phone.setText(dateTime);
        return convertView;
    }
}
