/*
 * Shows the Duang message list, where bindHolder turns each Duang into one row. A row has the
 * sender's avatar and name, an optional attachment, a business block for nonzero business types,
 * the content, and a footer. The footer depends on whether the current user sent the Duang,
 * whether it is an unsent scheduled push and whether a confirmation is pending. Views that some
 * branch hides are set again on each bind because holders are reused. Each clickable part gets a
 * small listener object carrying this adapter and the row's Duang, which calls the shared listener
 * field at tap time. addItem, updateItem, removeItem, appendDuangs and clear edit the base
 * adapter's list and send the matching RecyclerView notification.
 */
package com.talnodex.duang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.Duang;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.StringResources;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.groupview.IMGroupHeadView;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.List;

/**
 * Duang列表适配器
 */
public class DuangListAdapter extends BaseRecyclerAdapter<Duang> {

    /**
     * Log tag used when a Duang arrives without a uid.
     */
    private static final String TAG = DuangListAdapter.class.getSimpleName();

    /**
     * Set through setListener and read by the click classes when a tap happens; while it is null,
     * the shown click classes skip the call.
     */
    DuangActionListener listener;

    public DuangListAdapter(Context context, List<Duang> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.duang_list_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType, ViewGroup parent) {
        return new ItemViewHolder(itemView);
    }

    /**
     * The business type becomes the view type and reaches bindHolder as itemType. There, 0 means a
     * plain Duang and any other value adds the business block. getLayoutId returns the same layout
     * for every type.
     */
    @Override
    public int getViewType(int position) {
        return getItem(position).getBusniessType();
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, final int position, int itemType) {
        final Duang duang = getItems().get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // A Duang without a uid is logged but still bound. It then skips the member lookup and
        // shows the unknown-user name unless it is the user's own.
        if (duang != null && duang.getUid() == null) {
            Logger.error(TAG, "Duang数据异常:" + duang.toString());
        }

        IMFriend friend = duang.getUid() == null ? null : EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, duang.getUid());
        // Without a member, the uid itself is resolved as the avatar URL and the deleted-user head
        // is the placeholder. With a member, its head URL and a placeholder based on login id are
        // used, at 40dp.
        SOSApplication.getGlobalImageLoader().displayImage(
                ApiConfig.resolveUrl(friend == null ? duang.getUid() : friend.getHeadUrl()),
                itemHolder.iv_head_portrait,
                ImageOptions.create(DensityUtil2.dpToPx(getContext(), 40.0F), friend == null ? R.drawable.delete_user_head : ImTools.getChatHeadIcon(friend.getLoginId()))
        );

        if ("1".equals(duang.getIsMyCreate())) { // 我发的Duang，姓名显示为“我”
            itemHolder.tv_name.setText(StringResources.getString(R.string.wo));
        } else {
            if (friend == null) {
                itemHolder.tv_name.setText(R.string.unknown_user);
            } else {
                itemHolder.tv_name.setText(friend.getNameWithDept());
            }
        }

        // Schedule and notice Duangs never show the attachment image, even when one is set; an
        // empty or null image also hides it.
        if (!TextUtils.isEmpty(duang.getImage()) && !duang.isScheduleOrNotice()) {
            SOSApplication.getGlobalImageLoader().displayImage(
                    ApiConfig.resolveUrl(duang.getImage()),
                    itemHolder.iv_attachment,
                    ImageOptions.create(0, R.drawable.duang_pic_blank)
            );
            itemHolder.iv_attachment.setVisibility(View.VISIBLE);
        } else {
            itemHolder.iv_attachment.setVisibility(View.GONE);
        }

        // Only nonzero business types fill the block. Group Duangs draw a group avatar from the
        // Duang code at size 40, the others load their icon URI, and exactly one of the two image
        // views stays visible.
        if (itemType != 0) {
            if (duang.isGroup()) {
                itemHolder.iv_biz_group_avatar.setGroupImageWithSize(duang.getCode(), 40);
                itemHolder.iv_biz_group_avatar.setVisibility(View.VISIBLE);
                itemHolder.iv_biz_icon.setVisibility(View.GONE);
            } else {
                SOSApplication.getGlobalImageLoader().displayImage(
                        duang.getIconUri(),
                        itemHolder.iv_biz_icon
                );
                itemHolder.iv_biz_icon.setVisibility(View.VISIBLE);
                itemHolder.iv_biz_group_avatar.setVisibility(View.GONE);
            }
            if (itemHolder.tv_biz_type != null) {
                itemHolder.tv_biz_type.setText(duang.getBusinessTypeName());
            }
            if (itemHolder.tv_biz_content != null) {
                itemHolder.tv_biz_content.setText(duang.getDisplayContent());
            }
        }

        // Set on every bind so a holder reused from a business row does not keep the block visible
        // on a plain row.
        itemHolder.rl_biz_layout.setVisibility(itemType != 0 ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(duang.getContent()) && !duang.isScheduleOrNotice()) {
            itemHolder.tv_content.setVisibility(View.VISIBLE);
            Spannable emojiSpans = EmojiUtils.getSmiledText(getContext(), duang.getContent());
            itemHolder.tv_content.setText(emojiSpans);
        } else {
            itemHolder.tv_content.setVisibility(View.GONE);
        }

        itemHolder.tv_time.setText(com.talnodex.util.DateUtils2.formatTimestamp(StatsFormatter.toLong(duang.getCreateon())));

        // Own Duangs get one of three footers: the scheduled send time, the yellow confirm prompt,
        // or the reply and unconfirmed counts.
        if ("1".equals(duang.getIsMyCreate())) { //我发的Duang，则显示接收人统计数量等

            // A pending scheduled push shows only its send time, and a tap on that text goes to
            // the delete listener bound below.
            if ("1".equals(duang.getSendType()) && "-1".equals(duang.getSendState())) { // 是定时推送，且未推送
                itemHolder.ll_buttons.setVisibility(View.GONE);
                itemHolder.tv_confirm.setVisibility(View.GONE);

                itemHolder.tv_settime.setVisibility(View.VISIBLE);
                itemHolder.tv_settime.setText(duang.getSendTime());
            } else {
                itemHolder.tv_settime.setVisibility(View.GONE);

                // Both flags must equal "1" for the yellow confirm style. The item, business-block
                // and top-area backgrounds change together, and the action buttons give way to the
                // confirm button.
                if ("1".equals(duang.getIsReveExistCreate()) && "1".equals(duang.getIsMyNoEnt())) {
                    itemHolder.itemView.setBackgroundResource(R.color.duang_confirm_bg_normal);
                    setItemBackground(itemHolder, R.drawable.duang_type2_light_yellow);
                    itemHolder.rl_top.setBackgroundResource(R.drawable.duang_list_item_selector);
                    itemHolder.ll_buttons.setVisibility(View.GONE);
                    itemHolder.tv_confirm.setVisibility(View.VISIBLE);
                } else {
                    // The white style resets all three backgrounds, which a reused holder may
                    // still carry from a yellow row.
                    itemHolder.itemView.setBackgroundResource(R.color.white);
                    setItemBackground(itemHolder, R.drawable.duang_type2_background);
                    itemHolder.rl_top.setBackgroundResource(R.drawable.list_item_selector);
                    itemHolder.ll_buttons.setVisibility(View.VISIBLE);
                    itemHolder.tv_confirm.setVisibility(View.GONE);
                    // 未读数字
                    if (duang.getDuangReply() != null && "1".equals(duang.getDuangReply().getHasReply())) {
                        // The dotted message icon marks a Duang whose reply record reports
                        // hasReply "1"; a missing reply record counts as no new reply.
                        itemHolder.tv_replay_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bida_message_normal_dian, 0, 0, 0);
                    } else {
                        itemHolder.tv_replay_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bida_message_normal, 0, 0, 0);
                    }
                    itemHolder.tv_confirm_num.setVisibility(View.VISIBLE);

                    // The count string is parsed only to test for a positive value, and the
                    // original string is what gets shown. So "3" becomes "3" followed by the
                    // tiaohuifu text, while "0" shows the zanwuhuifu text.
                    int receiveCount = StatsFormatter.toInt(duang.getReveiveCount());
                    itemHolder.tv_replay_num.setText(receiveCount > 0 ? duang.getReveiveCount() + StringResources.getString(R.string.tiaohuifu) : StringResources.getString(R.string.zanwuhuifu));

                    // A positive count, for example 2, is formatted into duang_num_unconfirm with
                    // an empty checkbox. Zero or less shows duang_all_confirm with a checked box.
                    int unconfirm = duang.getUnConfirmCount();
                    if (unconfirm > 0) {
                        itemHolder.tv_confirm_num.setText(getContext().getString(R.string.duang_num_unconfirm, unconfirm));
                        itemHolder.tv_confirm_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_normal, 0, 0, 0);
                    } else {
                        itemHolder.tv_confirm_num.setText(R.string.duang_all_confirm);
                        itemHolder.tv_confirm_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkbox_select, 0, 0, 0);
                    }
                }
            }
        } else {
            itemHolder.tv_settime.setVisibility(View.GONE);
            // For others' Duangs only this flag picks the style, and no send time is ever shown.
            if ("1".equals(duang.getIsMyNoEnt())) { // 查看未接收的确认Duang
                itemHolder.itemView.setBackgroundResource(R.color.duang_confirm_bg_normal);
                setItemBackground(itemHolder, R.drawable.duang_type2_light_yellow);
                itemHolder.rl_top.setBackgroundResource(R.drawable.duang_list_item_selector);
                itemHolder.ll_buttons.setVisibility(View.GONE);
                itemHolder.tv_confirm.setVisibility(View.VISIBLE);
            } else { // 查看已接收、确认的Duang
                itemHolder.itemView.setBackgroundResource(R.color.white);
                setItemBackground(itemHolder, R.drawable.duang_type2_background);
                itemHolder.rl_top.setBackgroundResource(R.drawable.list_item_selector);
                itemHolder.ll_buttons.setVisibility(View.VISIBLE);
                itemHolder.tv_confirm.setVisibility(View.GONE);
                // Received rows hide the unconfirmed count.
                itemHolder.tv_confirm_num.setVisibility(View.GONE);

                // 未读数字
                if (duang.getDuangReply() != null && "1".equals(duang.getDuangReply().getHasReply())) {
                    itemHolder.tv_replay_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bida_message_normal_dian, 0, 0, 0);
                } else {
                    itemHolder.tv_replay_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bida_message_normal, 0, 0, 0);
                }
                int receiveCount = StatsFormatter.toInt(duang.getReveiveCount());
                itemHolder.tv_replay_num.setText(receiveCount > 0 ? duang.getReveiveCount() + StringResources.getString(R.string.tiaohuifu) : StringResources.getString(R.string.zanwuhuifu));
            }
        }

        // The business block only gets a handler for nonzero types, which is when it is visible.
        if (itemType != 0) {
            if (itemHolder.rl_biz_layout != null) {
                itemHolder.rl_biz_layout.setOnClickListener(new DuangBizLayoutClickListener(this,duang));
            }
        }

        // New listener objects are made on each bind, so every handler carries the Duang now in
        // this holder rather than the one it showed before reuse.
        itemHolder.rl_top.setOnClickListener(new DuangItemClickListener(this,duang));
        itemHolder.rl_top.setOnLongClickListener(new DuangItemLongClickListener(this,duang));
        itemHolder.iv_attachment.setOnClickListener(new DuangAttachmentClickListener(this,duang));
        itemHolder.tv_confirm.setOnClickListener(new DuangConfirmReceiptClickListener(this,duang,position));
        itemHolder.tv_replay_num.setOnClickListener(new DuangConfirmClickListener(this,duang));
        itemHolder.tv_confirm_num.setOnClickListener(new DuangRemindClickListener(this,duang));
        itemHolder.tv_settime.setOnClickListener(new DuangDeleteClickListener(this,duang));
    }

    /**
     * @param resId          如果是业务圈需要修改背景
     */
    private void setItemBackground(ItemViewHolder itemViewHolder, int resId) {
        if (itemViewHolder.rl_biz_layout != null) {
            itemViewHolder.rl_biz_layout.setBackgroundResource(resId);
        }
    }

    /**
     * Prepends a Duang unless an equal one, by Duang.equals, is already listed, so repeated adds
     * do not duplicate the row.
     */
    public void addItem(Duang duang) {
        List<Duang> datas = getItems();
        if (!datas.contains(duang)) {
            datas.add(0, duang);
            notifyItemInserted(0);
        }
    }

    /**
     * Replaces the first row with the same Duang code and refreshes only that row. With no match
     * or an empty list nothing changes, so this method never adds a Duang.
     */
    public void updateItem(Duang duang) {
        List<Duang> datas = getItems();
        if (null != datas && datas.size() > 0) {
            int length = datas.size();
            for (int i = 0; i < length; i++) {
                Duang temp = datas.get(i);
                if (temp.getDuangCode().equals(duang.getDuangCode())) {
                    datas.set(i, duang);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Removes the first row with the same Duang code; an unknown code is ignored.
     */
    public void removeItem(Duang duang) {
        List<Duang> datas = getItems();
        if (null != datas && datas.size() > 0) {
            int length = datas.size();
            for (int i = 0; i < length; i++) {
                Duang temp = datas.get(i);
                if (temp.getDuangCode().equals(duang.getDuangCode())) {
                    // Returns right away because the loop bound was fixed before the list shrank.
                    removeAt(i);
                    return;
                }
            }
        }
    }

    /**
     * The list shrinks before notifyItemRemoved so the RecyclerView sees the new size; an
     * out-of-range position throws from List.remove.
     */
    public void removeAt(int position) {
        getItems().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Adds the items of the next page below the ones shown.
     */
    public void appendDuangs(List<Duang> duangs) {
        // The old size is the first new position. With 10 rows and 5 new ones, positions 10 to 14
        // are announced.
        int start = getItems().size();
        getItems().addAll(duangs);
        notifyItemRangeInserted(start, duangs.size());
    }

    /**
     * Empties the list.
     */
    public void clear() {
        // A full refresh is sent because every position has gone.
        getItems().clear();
        notifyDataSetChanged();
    }

    public void setListener(DuangActionListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife fills these package-visible fields from duang_list_item when the holder is
     * created. The adapter null-checks the business views before some of their uses.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_top)
        RelativeLayout rl_top;
        @BindView(R.id.iv_head_portrait)
        ImageView iv_head_portrait;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_attachment)
        ImageView iv_attachment;
        @BindView(R.id.rl_biz_layout)
        RelativeLayout rl_biz_layout;
        @BindView(R.id.tv_biz_type)
        TextView tv_biz_type;
        @BindView(R.id.tv_biz_content)
        TextView tv_biz_content;
        @BindView(R.id.iv_biz_icon)
        ImageView iv_biz_icon;
        @BindView(R.id.iv_biz_group_avatar)
        IMGroupHeadView iv_biz_group_avatar;

        @BindView(R.id.ll_buttons)
        LinearLayout ll_buttons;
        @BindView(R.id.tv_replay_num)
        TextView tv_replay_num;

        @BindView(R.id.tv_confirm_num)
        TextView tv_confirm_num;

        @BindView(R.id.tv_confirm)
        TextView tv_confirm;

        @BindView(R.id.tv_settime)
        TextView tv_settime;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
