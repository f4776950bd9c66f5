/*
 * Lists DuangReceipt entries with an avatar, a name, optional state text and, when checkable is
 * on, a check box. bindHolder clears the box's listener, restores the receipt's checked state and
 * fills in the other views. It then installs a DuangUnconfirmCheckListener, which writes changes
 * back to the receipt and forwards them to the listener from setListener. The state description is
 * shown only for receipts created by the current user.
 */
package com.talnodex.duang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.List;

public class DuangUnconfirmAdapter extends BaseRecyclerAdapter<DuangReceipt> {
    public DuangUnconfirmAdapter(Context context, List<DuangReceipt> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.duang_unconfirm_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType, ViewGroup parent) {
        return new DuangUnconfirmViewHolder(v);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder recyclerHolder, int position, int type) {
        DuangUnconfirmViewHolder holder = (DuangUnconfirmViewHolder) recyclerHolder;
        DuangReceipt receipt = getItems().get(position);
        holder.checkBox.setOnCheckedChangeListener(null);
        // checkable is read at bind time, so rows must be rebound after setCheckable before the
        // boxes show or hide.
        if (checkable) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(receipt.isChecked());
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // With no matching member, the uid is passed for the avatar URL, the fallback image is
        // delete_user_head, and the name reads R.string.unknown_user.
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, receipt.getUid());
        SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(friend == null ? receipt.getUid() : friend.getHeadUrl()), holder.icon,
                ImageOptions.create(DensityUtil2.dip2px(getContext(), 40.0f), friend == null ? R.drawable.delete_user_head : ImTools.getChatHeadIcon(friend.getLoginId())));
        if (null == friend) {
            holder.nameText.setText(R.string.unknown_user);
        } else {
            holder.nameText.setText(friend.getNameWithDept());
        }

        // getCreateUid() must be non-null here because equals is called on it.
        if (receipt.getCreateUid().equals(UserInfo.getUserInfo().getUid())) {
            holder.descText.setText(receipt.getStateDesc());
            holder.descText.setVisibility(View.VISIBLE);
        } else {
            holder.descText.setVisibility(View.GONE);
        }

        // This is set after setChecked above, so restoring a recycled row's state does not fire
        // the new listener. The old listener is cleared before setChecked, so it does not write to
        // the previous receipt.
        holder.checkBox.setOnCheckedChangeListener(new DuangUnconfirmCheckListener(this, this, receipt, recyclerHolder, position));

        // Only the final position shows the full-width divider; every other row gets the inset
        // one, and both are set on each bind because rows are recycled.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
            holder.fullDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.fullDivider.setVisibility(View.GONE);
        }
    }

    /**
     * False by default, so the check boxes stay hidden until setCheckable(true) is called.
     */
    private boolean checkable;

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    /**
     * Read by DuangUnconfirmCheckListener on every change; while it is null, a change only updates
     * the receipt.
     */
    DuangCheckListener listener;

    public void setListener(DuangCheckListener listener) {
        this.listener = listener;
    }

}
