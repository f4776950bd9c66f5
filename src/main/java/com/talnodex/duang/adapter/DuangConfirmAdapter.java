/*
 * Binds the receipt rows of one Duang. Each DuangReceipt is looked up as an enterprise member by
 * uid and shown as avatar, name and receipt time. The last row draws a full-width divider instead
 * of the inset one. The base adapter supplies the item list and context, and createHolder wraps
 * the duang_confirm_item view in a DuangConfirmViewHolder that bindHolder fills.
 */
package com.talnodex.duang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.List;

public class DuangConfirmAdapter extends BaseRecyclerAdapter<DuangReceipt> {
    public DuangConfirmAdapter(Context context, List<DuangReceipt> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.duang_confirm_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType, ViewGroup parent) {
        return new DuangConfirmViewHolder(itemView);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder viewHolder, int position, int itemType) {
        DuangReceipt duangReceipt = getItems().get(position);
        DuangConfirmViewHolder duangConfirmViewHolder = (DuangConfirmViewHolder) viewHolder;

        // An unknown uid gives a null friend; the avatar URL then falls back to the uid itself and
        // the placeholder to the deleted-user head. A known member gets its head URL and a
        // placeholder chosen by login id. The image size is 40dp converted to pixels.
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, duangReceipt.getUid());
        SOSApplication.getGlobalImageLoader().displayImage(
                AvatarUrlUtil.getAvatarUrl(friend == null ? duangReceipt.getUid() : friend.getHeadUrl()),
                duangConfirmViewHolder.avatarView,
                ImageOptions.create(DensityUtil2.dpToPx(getContext(), 40.0F), friend == null ? R.drawable.delete_user_head : ImTools.getChatHeadIcon(friend.getLoginId()))
        );

        if (friend == null) {
            duangConfirmViewHolder.nameView.setText(R.string.unknown_user);
        } else {
            duangConfirmViewHolder.nameView.setText(friend.getNameWithDept());
        }
        // entTime is a string, so it is parsed to a long before being formatted to the minute.
        duangConfirmViewHolder.timeView.setText(DateUtils2.formatTimestamp(StatsFormatter.toLong(duangReceipt.getEntTime()), "yyyy-MM-dd HH:mm"));

        // Both dividers are set on every bind because holders are reused. With three receipts, row
        // 2 shows the full divider and rows 0 and 1 show the short one.
        if (position == (getItemCount() - 1)) {
            duangConfirmViewHolder.divider.setVisibility(View.GONE);
            duangConfirmViewHolder.fullDivider.setVisibility(View.VISIBLE);
        } else {
            duangConfirmViewHolder.divider.setVisibility(View.VISIBLE);
            duangConfirmViewHolder.fullDivider.setVisibility(View.GONE);
        }
    }
}
