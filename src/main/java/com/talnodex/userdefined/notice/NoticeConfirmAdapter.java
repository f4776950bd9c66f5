package com.talnodex.userdefined.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Lists receivers with avatar and name; null entries stand for users who can no longer be
 * resolved.
 */
class NoticeConfirmAdapter extends BaseAdapter {

    final NoticeConfirmFragment fragment;
    // 接收人信息
    private List<IMFriend> friends;

    public NoticeConfirmAdapter(NoticeConfirmFragment fragment, List friends) {
        super();
        this.fragment = fragment;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids carry no meaning here.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeConfirmViewHolder holder = null;
        // 创建convertView
        if (convertView == null) {
            // Inflates with the application context, so the rows do not take on the activity's
            // theme.
            convertView = View.inflate(SOSApplication.getAppContext(), R.layout.item_notice_confirm, null);
            holder = new NoticeConfirmViewHolder(this);
            holder.headView = (ImageView) convertView.findViewById(R.id.head);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (NoticeConfirmViewHolder) convertView.getTag();
        }
        // 设置头像
        IMFriend friend = this.friends.get(position);
        // A null friend gets the deleted-user avatar and an empty name instead of failing.
        if (friend != null) {
            SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl()),
                    holder.headView,
                    ImageOptions.create(
                            DensityUtil2.dip2px(fragment.mActivity, 50.0F),
                            ImTools.getChatHeadIcon(friend.getLoginId()))
            );
        } else {
            SOSApplication.getGlobalImageLoader().displayImage(
                    "",
                    holder.headView,
                    ImageOptions.create(
                            DensityUtil2.dip2px(fragment.mActivity, 50.0F),
                            R.drawable.delete_user_head)
            );
        }
        // 设置姓名
        holder.nameView.setText(friend != null ? friend.getName() : "");
        return convertView;
    }
}
