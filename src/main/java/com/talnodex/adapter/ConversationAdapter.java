package com.talnodex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.AppConstants;
import com.talnodex.im.model.dao.ApplyConversation;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.Draft;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.GroupSettings;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.dao.InviteConversation;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.im.utils.TimeFormatUtil;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.AtMessageManager;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;
import com.talnodex.widget.groupview.IMGroupHeadView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Date;
import java.util.List;

/**
 * 显示所有聊天记录adpater
 */
@SuppressLint("NewApi")
public class ConversationAdapter
        extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<EMConversation> conversations;
    private Drawable customerLabel, vipLabel, businessLabel, projectLabel;
    private LinearLayout.LayoutParams layoutParams;
    private int padding;

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    /**
     * The list is kept by reference, not copied; setConversations swaps it without notifying.
     */
    public ConversationAdapter(Context ctx, List<EMConversation> objects) {
        context = ctx;
        conversations = objects;
        initResources(ctx);
    }

    private void initResources(Context ctx) {
        inflater = LayoutInflater.from(context);
        padding = DensityUtil2.dip2px(ctx, 15f);
        projectLabel = context.getResources().getDrawable(R.drawable.communicate_label_project);
        // Bounds must be set explicitly because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws nothing without them.
        projectLabel.setBounds(0, 0, projectLabel.getMinimumWidth(), projectLabel.getMinimumHeight());

        customerLabel = context.getResources().getDrawable(R.drawable.im_label_customer);
        customerLabel.setBounds(0, 0, customerLabel.getMinimumWidth(), customerLabel.getMinimumHeight());

        businessLabel = context.getResources().getDrawable(R.drawable.im_label_business);
        businessLabel.setBounds(0, 0, businessLabel.getMinimumWidth(), businessLabel.getMinimumHeight());

        vipLabel = context.getResources().getDrawable(R.drawable.default_vip);
        vipLabel.setBounds(0, 0, vipLabel.getMinimumWidth(), vipLabel.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return conversations != null ? conversations.size() : 0;
    }

    public EMConversation getConversation(int position) {
        // The null guard here does not cover getView, which indexes conversations directly.
        return conversations != null ? conversations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImConversationHolder holder;
        if (convertView == null) {
            holder = new ImConversationHolder();
            convertView = inflater.inflate(R.layout.row_common_chat_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.contentView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.small_unread_label);
            holder.timeView = (TextView) convertView.findViewById(R.id.message);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.groupHeadView = (IMGroupHeadView) convertView.findViewById(R.id.group_avatar);
            holder.sendIcon = (ImageView) convertView.findViewById(R.id.msg_state);
            holder.container = (LinearLayout) convertView.findViewById(R.id.list_item_layout);
            holder.receiveIcon = (ImageView) convertView.findViewById(R.id.msg_mute);
            holder.rootView = convertView.findViewById(R.id.top_divider);
            convertView.setTag(holder);
        } else {
            holder = (ImConversationHolder) convertView.getTag();
        }

        // The last row's divider spans full width; other rows are inset by 15dp on both sides. A
        // ClassCastException from non-LinearLayout params is only logged.
        try {
            layoutParams = ((LinearLayout.LayoutParams) holder.rootView.getLayoutParams());
            if (position == conversations.size() - 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(padding, 0, padding, 0);
            }
            holder.rootView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EMConversation conversation = conversations.get(position);
        String userName = conversation.getUserName();

        if (ImTools.isConversationTop(userName, conversation)) {
            convertView.setBackgroundResource(R.drawable.im_contact_item_ahead_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.im_sec_item_bg);
        }

        boolean isGroup = conversation.isGroup();
        IMGroup group;
        IMFriend friend;
        // Reset on every bind because groups switch to the composite head view and recycled rows
        // would otherwise keep it.
        holder.groupHeadView.setVisibility(View.GONE);
        holder.avatarView.setVisibility(View.VISIBLE);
        if (isGroup) {
            group = SOSApplication.getInstance().getImGroups().get(userName);

            holder.avatarView.setVisibility(View.GONE);
            holder.groupHeadView.setVisibility(View.VISIBLE);

            if (group != null) {
                holder.groupHeadView.setGroupImage(group.getImGroupId());
            } else {
                // "no" is passed as the id when the group is unknown locally.
                holder.groupHeadView.setGroupImage("no");
            }

            // The generic group-chat title is treated as unnamed, so the default name is shown
            // instead; a missing group leaves the previous name on a recycled row.
            if (group != null && group.getGroupName() != null && !AppConstants.qunliaoTitle.equals(group.getGroupName())) {
                holder.nameView.setText(group.getGroupName().trim());
            } else if (group != null) {
                String groupName = group.getDefaultName();
                holder.nameView.setText(groupName);
            } else {
                Logger.info("IM", "group not found: " + userName);
            }

            // Label priority: types 1 and 2 show the business label, type 4 the project label,
            // then the VIP flag. Only one label is shown.
            if (group != null && (group.getType() == 1 || group.getType() == 2)) {
                holder.nameView.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 6f));
                holder.nameView.setCompoundDrawables(null, null, businessLabel, null);
            } else if (group != null && group.getType() == 4) {
                holder.nameView.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 6f));
                holder.nameView.setCompoundDrawables(null, null, projectLabel, null);
            } else if (group != null && group.isVipCustomerGroup()) {
                holder.nameView.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 6f));
                holder.nameView.setCompoundDrawables(null, null, vipLabel, null);
            } else {
                holder.nameView.setCompoundDrawables(null, null, null, null);
            }

            holder.receiveIcon.setVisibility(View.INVISIBLE);
            if (group != null) {
                GroupSettings groupSettings = group.getGroupSettings();
                if (groupSettings != null && groupSettings.isNodisturbing()) {
                    holder.receiveIcon.setVisibility(View.VISIBLE);
                }
            }
        } else if (conversation instanceof CustomerConversation) {
            CustomerConversation customerConversation = ((CustomerConversation) conversation);
            holder.nameView.setText(customerConversation.getCustomerName());

            holder.nameView.setCompoundDrawablePadding(DensityUtil2.dip2px(context, 6f));
            holder.nameView.setCompoundDrawables(null, null, customerLabel, null);

            SOSApplication.getGlobalImageLoader().displayImage(
                    customerConversation.getCustomerIcon(),
                    holder.avatarView,
                    ImageOptions.create(DensityUtil2.dip2px(context, 48f),
                            ImTools.getCustomerHeadIcon(customerConversation.getCustomerCode())));

            IMCustomerSettings customerSetting = IMCustomerSettings.get(customerConversation.getCustomerCode());
            // A null setting returned by IMCustomerSettings.get would throw here.
            if (customerSetting.isBlockMsg()) {
                holder.receiveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.receiveIcon.setVisibility(View.INVISIBLE);
            }

        } else if (conversation instanceof InviteConversation) {
            InviteConversation inviteConversation = (InviteConversation) conversation;
            // Cancels any pending network avatar load so it cannot overwrite the local icon on
            // this recycled view.
            SOSApplication.getGlobalImageLoader().cancelDisplayTask(holder.avatarView);
            holder.nameView.setCompoundDrawables(null, null, null, null);
            holder.nameView.setText(inviteConversation.getUserName());
            holder.avatarView.setImageResource(inviteConversation.getIconResId());
            holder.receiveIcon.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.INVISIBLE);
            holder.timeView.setText(inviteConversation.getMsg());
            holder.countView.setText("");
            // Invite and apply rows return early and skip the badge, digest, send state and draft
            // handling below.
            return convertView;

        } else if (conversation instanceof ApplyConversation) {
            ApplyConversation applyConversation = (ApplyConversation) conversation;
            SOSApplication.getGlobalImageLoader().cancelDisplayTask(holder.avatarView);
            holder.nameView.setCompoundDrawables(null, null, null, null);
            holder.nameView.setText(applyConversation.getUserName());
            holder.avatarView.setImageResource(applyConversation.getIconResId());
            holder.receiveIcon.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.INVISIBLE);
            showApplyNotice(holder.timeView, holder.contentView, holder.countView);
            return convertView;

        } else {
            // These fixed ids are pseudo-conversations; a real friend found below overrides the
            // name.
            if (userName.equals("item_groups")) {
                holder.nameView.setText(AppConstants.qunliaoTitle);
            } else if (userName.equals("item_new_friends")) {
                holder.nameView.setText(StringResources.getString(R.string.shenqingyutongzhi));
            }
            holder.nameView.setCompoundDrawables(null, null, null, null);

            friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, userName);
            if (friend != null) {
                holder.nameView.setText(friend.getName());
                SOSApplication.getGlobalImageLoader().displayImage(
                        AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl()),// 头像
                        holder.avatarView,
                        ImageOptions.create(DensityUtil2.dip2px(context, 48f),
                                ImTools.getChatHeadIcon(friend.getLoginId())));
            }
            FriendSettings friendSettings = SOSApplication.getInstance().getFriendSettings().get(userName);
            if (friendSettings != null && friendSettings.is_no_disturb()) {
                holder.receiveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.receiveIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Must run after the mute icon's visibility is set for every branch, since that visibility
        // is passed in as the mute flag.
        ImTools.updateConversationBadge(conversation, conversation.getUnreadMsgCount(),
                holder.receiveIcon.getVisibility() == View.VISIBLE, holder.contentView, holder.statusIcon);

        // Digest precedence: custom group card, then @-mention, then special-attention, then plain
        // digest; a draft overrides all of them in showDraft.
        if (conversation.getAllMessages().size() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            if (lastMessage.getBooleanAttribute("is_group_custom_v43", false)) {
                IMCustomerConversation imCustomerConversation =
                        IMCustomerConversation.fromJson(lastMessage.getStringAttribute("content", ""));
                if (imCustomerConversation != null) {
                    holder.timeView.setText(imCustomerConversation.getDigest());
                }
            } else {
                boolean hasAtMsg = AtMessageManager.getInstance().hasMsgId(userName);
                if (hasAtMsg) {
                    String s = "[有人@我]" + EmojiUtils.getSmiledText(context, MessageUtils.buildMessageDigest(lastMessage, context));
                    SpannableString spannableString = new SpannableString(s);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#e15151"));
                    // 6 is the length of the "[有人@我]" prefix, so only the tag is colored.
                    spannableString.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.timeView.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else {
                    // Special attention applies when the group id or customer code is in the
                    // user-id set, or, for groups and customers, when the last sender is in the
                    // concern set.
                    boolean hasSpecialIds = isGroup && SOSApplication.getInstance().getUserIds().contains(conversation.getUserName());
                    if (!hasSpecialIds && conversation instanceof CustomerConversation && SOSApplication.getInstance().getUserIds().contains(((CustomerConversation) conversation).getCustomerCode())) {
                        hasSpecialIds = true;
                    }
                    boolean hasSpecialContacts = false;
                    if (!hasSpecialIds && (isGroup || conversation instanceof CustomerConversation)) {
                        hasSpecialContacts = EntMemberManager.getInstance().getConcernSet().contains(lastMessage.getFrom());
                    }
                    if (hasSpecialIds || hasSpecialContacts) {
                        String s = "[特别关注]" + EmojiUtils.getSmiledText(context, MessageUtils.buildMessageDigest(lastMessage, context));
                        SpannableString spannableString = new SpannableString(s);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#e15151"));
                        spannableString.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.timeView.setText(spannableString, TextView.BufferType.SPANNABLE);
                    } else {
                        holder.timeView.setText(EmojiUtils.getSmiledText(context, MessageUtils.buildMessageDigest(lastMessage, context)),
                                TextView.BufferType.SPANNABLE);
                    }
                }
            }

            holder.countView.setText(TimeFormatUtil.formatTime(new Date(lastMessage.getMsgTime()), context));
            if (lastMessage.direct() == EMMessage.Direct.SEND) {
                // For allowed roles the send-state icon is never shown.
                if (ApiConfig.isRoleAllowed()) {
                    holder.sendIcon.setVisibility(View.GONE);
                } else {
                    updateSendState(lastMessage, holder);
                }
            } else {
                holder.sendIcon.setVisibility(View.GONE);
            }
        } else {
            holder.timeView.setText(StringResources.getString(R.string.zanwuxinxiaoxi));
            holder.sendIcon.setVisibility(View.GONE);
            if (conversation instanceof CustomerConversation) {
                holder.countView.setText("");
            } else {
                // An empty non-customer conversation shows the pin time if it is positive,
                // otherwise the creation time; a time of 0 or less shows blank.
                group = SOSApplication.getInstance().getImGroups().get(userName);
                if (group != null) {
                    if (group.getGroupSettings() != null &&
                            group.getGroupSettings().getTopUpdateon() > 0) {
                        long groupTime = group.getGroupSettings().getTopUpdateon();
                        holder.countView.setText(TimeFormatUtil.formatTime(new Date(groupTime), context));
                    } else {
                        long groupTime = group.getCreateon();
                        if (groupTime <= 0) {
                            holder.countView.setText("");
                        } else {
                            holder.countView.setText(TimeFormatUtil.formatTime(new Date(groupTime), context));
                        }
                    }
                }
            }
        }

        // Runs last so a saved draft replaces the message digest and time.
        showDraft(holder, userName);
        return convertView;
    }

    private void showDraft(ImConversationHolder holder, String userName) {
        if (SOSApplication.getInstance().getDrafts() != null &&
                SOSApplication.getInstance().getDrafts().containsKey(userName)) {
            Draft draft = SOSApplication.getInstance().getDrafts().get(userName);
            if (draft != null) {
                SpannableString builder = buildDraftText(draft);
                if (builder != null) {
                    holder.timeView.setText(builder, TextView.BufferType.SPANNABLE);
                    holder.countView.setText(TimeFormatUtil.formatTime(new Date(draft.getTime()), context));
                } else {
                    holder.timeView.setText("");
                    holder.countView.setText("");
                }
            }
        }
    }

    /**
     * A long-draft quote takes priority over plain content. Bracket tokens of 2 or 3 characters,
     * e.g. "[微笑]", collapse to "[表情]". Returns null when both are empty.
     */
    private SpannableString buildDraftText(Draft draft) {
        SpannableString builder = null;
        StringBuilder draftText = new StringBuilder();
        String draftContent = draft.getContent();
        String draftQuote = draft.getExtend_field_1();
        if (!TextUtils.isEmpty(draftQuote)) {
            draftText.append("[长文草稿]").append(draftQuote.replaceAll("\\[.{2,3}\\]", "[表情]"));
            builder = new SpannableString(draftText.toString());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#e15151"));
            // 6 is the length of "[长文草稿]"; the plain "[草稿]" tag below is 4.
            builder.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (!TextUtils.isEmpty(draftContent)) {
            draftText.append("[草稿]").append(draftContent.replaceAll("\\[.{2,3}\\]", "[表情]"));
            builder = new SpannableString(draftText.toString());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#e15151"));
            builder.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 更新ui上消息发送状态
     */
    private void updateSendState(EMMessage message, ImConversationHolder holder) {
        switch (message.status()) {
            case SUCCESS:
                holder.sendIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.sendIcon.setImageResource(R.drawable.icon_abnormal);
                holder.sendIcon.setVisibility(View.VISIBLE);
                break;
            // Inside this case the status is INPROGRESS, so only the middle branch is reached.
            case INPROGRESS:
                // 发送消息成功
                if (message.status() == EMMessage.Status.SUCCESS) {
                    holder.sendIcon.setVisibility(View.GONE);
                    // 发送消息中
                } else if (message.status() == EMMessage.Status.INPROGRESS) {
                    holder.sendIcon.setImageResource(R.drawable.msg_state_send_progress);
                    holder.sendIcon.setVisibility(View.VISIBLE);
                    // 发送消息失败
                } else if (message.status() == EMMessage.Status.FAIL) {
                    holder.sendIcon.setImageResource(R.drawable.icon_abnormal);
                    holder.sendIcon.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    public void setConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
    }


    /**
     * The stored time is a string; a parse failure or a value of 0 or less shows an empty time.
     */
    public void showApplyNotice(TextView mItemMessage, final TextView unRead, TextView time) {
        mItemMessage.setText(buildApplyNoticeText(unRead));
        long applyTimeMills = 0;
        try {
            applyTimeMills = Long.parseLong(
                    AppPreferences.getSessionString("apply_notice_time", "0"));
        } catch (Exception ignored) {

        }
        if (applyTimeMills <= 0) {
            time.setText("");
        } else {
            time.setText(TimeFormatUtil.formatTime(new Date(applyTimeMills), context));
        }
    }

    public String buildApplyNoticeText(final TextView unRead) {
        try {
            int applyCount = AppPreferences.getSessionInt("apply_notice_count", 0);
            String applyName = AppPreferences.getSessionString("apply_notice_name", "");

            // A count of 0 or less clears the text but leaves the badge visibility unchanged;
            // getView has already set it to GONE.
            if (applyCount > 0) {
                unRead.setVisibility(View.VISIBLE);
                unRead.setText(applyCount + "");
            } else {
                unRead.setText("");
            }

            // With no stored name the generic "view history" text is used regardless of count; a
            // count of 1 or less omits the number.
            if (applyCount <= 1) {
                return (TextUtils.isEmpty(applyName) ? StringResources.getString(R.string.dianjichakanshenqinglishi) : applyName + StringResources.getString(R.string.shenqingjiaruqiye_));
            } else if (applyCount > 1) {
                return (TextUtils.isEmpty(applyName) ?
                        StringResources.getString(R.string.dianjichakanshenqinglishi) :
                        applyName + StringResources.getString(R.string.deng) + applyCount + StringResources.getString(R.string.renshenqingjiaruqiye_));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringResources.getString(R.string.dianjichakanshenqinglishi);
    }

}
