/*
 * Shows DuangReply entries in a RecyclerView, using one layout for all rows. The base adapter
 * inflates the layout from getLayoutId, and createHolder wraps it in a DuangReplyViewHolder.
 * bindHolder then fills in the avatar, display name, formatted time, text and divider style. Each
 * reply's author is looked up by uid among the enterprise members.
 */
package com.talnodex.duang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.duang.entity.DuangReply;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.List;

public class DuangReplyAdapter extends BaseRecyclerAdapter<DuangReply> {
    public DuangReplyAdapter(Context context, List<DuangReply> replies) {
        super(context, replies);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.duang_reply_adapter;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType, ViewGroup parent) {
        return new DuangReplyViewHolder(v);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder recyclerHolder, int position, int type) {
        DuangReply reply = getItems().get(position);
        DuangReplyViewHolder holder = (DuangReplyViewHolder) recyclerHolder;
        // A null friend gets the delete_user_head image instead of a loaded avatar.
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, reply.getUid());
        if (null == friend) {
            holder.headImage.setImageResource(R.drawable.delete_user_head);
        } else {
            SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl()), holder.headImage, ImageOptions.create(DensityUtil2.dip2px(getContext(), 40.0f),
                    ImTools.getChatHeadIcon(null == friend ? reply.getUid() : friend.getLoginId())));
        }

        // The current user's own replies are labelled R.string.wo. Other replies use the member's
        // name with department, or ImTools' display name for the uid when no member matched.
        String name = UserInfo.getUserInfo().getUid().equals(reply.getUid()) ? StringResources.getString(R.string.wo) : (null == friend ? ImTools.getUserDisplayName(reply.getUid()) : friend.getNameWithDept());
        holder.nameText.setText(name);
        // createon is converted with StatsFormatter.toLong and then formatted as year-month-day
        // hour:minute.
        holder.timeText.setText(DateUtils2.formatTimestamp(StatsFormatter.toLong(reply.getCreateon()), "yyyy-MM-dd HH:mm"));
        holder.contentText.setText(reply.getContent());

        // Only the last row swaps the inset divider for the full-width one; with 3 replies,
        // position 2 gets fullDivider. Both dividers are set on every bind because rows are
        // recycled.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
            holder.fullDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.fullDivider.setVisibility(View.GONE);
        }
    }
}
