/*
 * Backs a chat ListView with one conversation's messages from the Hyphenate chat client. The
 * constructor loads and filters the history once. After that, getView inflates or reuses a row per
 * message, binds the sender's name and avatar, the read and delivery marks and a type-specific
 * body, and sets the time header. Rows are keyed by 16 view types, so a recycled row keeps a
 * layout that matches its MessageViewHolder. Sent text, custom, location and image rows in an
 * early status are sent from here, with status callbacks that can report back through
 * postOnUiThread. A role flag from ApiConfig hides progress and failure indicators and, when set,
 * sends without a status callback.
 */
package com.talnodex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.task.ShowImageTask;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.im.utils.TimeFormatUtil;
import com.talnodex.im.utils.BitmapMemoryCache;
import com.talnodex.im.utils.LocalPathUtils;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ImTools;
import com.talnodex.util.CardViewFactory;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMMessage.Status;
import com.hyphenate.chat.EMMessage.Type;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Keyed by message id. bindImageMessage adds an entry only when none exists, so each
	 * in-progress image gets one 500 ms poll however often its row is rebound.
	 */
	private Map<String, Timer> progressTimers = new Hashtable<String, Timer>();

	Activity activity;

	/**
	 * Filtered copy of the conversation history. Positions in this list are the adapter positions,
	 * and getMessages hands out this same list.
	 */
	private List<EMMessage> messages;
	private String conversationId;
	Context context;
	private LayoutInflater inflater;

	/**
	 * Screen density, passed to ShowImageTask when a thumbnail is not yet in the memory cache.
	 */
	private int densityDpi;

	/**
	 * Decided once in the constructor. In group chats it sets whether the sender name view is
	 * visible or invisible.
	 */
	private boolean showGroupMemberName;

	public ChatMessageAdapter(Context context, String conversationId,
			int chatType, EMConversation conversation) {
		this.conversationId = conversationId;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The context must be an Activity: it is used for runOnUiThread, for starting
		// ContactInfoActivity and for building cards, and the cast throws ClassCastException
		// otherwise.
		this.activity = (Activity) context;
		activity.getWindowManager();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		densityDpi = dm.densityDpi;
		Map<String, IMGroup> groups = SOSApplication.getInstance().getImGroups();
		// True when the conversation id is not in the application's group map. For a known group,
		// the group's own setting decides.
		showGroupMemberName = !groups.containsKey(conversationId) || groups.get(conversationId).getGroupSettings().isShowGroupMemuserName();
		messages = new ArrayList<EMMessage>();

		// Runs after messages is created empty just above, because loadMessages appends to it.
		loadMessages();
	}

	// 拉取历史聊天记录(过滤部分文本消息)
	private void loadMessages() {
		// Walks the messages the client's conversation currently holds, keeping their order. A
		// text message is dropped when any of the group-custom, group-change, revoke or tip flags
		// is true, when its version attribute is 6.0, or when its link attribute is set to
		// anything but the empty default. Non-text messages are always kept. Example: a text
		// message with only is_tip true is skipped.
		List<EMMessage> allHistoryMessage = EMClient.getInstance().chatManager().getConversation(conversationId).getAllMessages();
		for(EMMessage emMessage: allHistoryMessage) {
			if (emMessage.getBody() instanceof EMTextMessageBody){
				if (emMessage.getBooleanAttribute("is_group_custom", false) ||
						emMessage.getBooleanAttribute("is_group_custom_v43", false) ||
						emMessage.getBooleanAttribute("is_group_change", false) ||
						emMessage.getBooleanAttribute("is_revoke", false) ||
						emMessage.getBooleanAttribute("is_tip", false) ||
						emMessage.getStringAttribute("version","").equals("6.0")||
						!emMessage.getStringAttribute("link","").equals("")
						){
					continue;
				}else {
					messages.add(emMessage);
				}
			}else {
				messages.add(emMessage);
			}
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	/**
	 * Returns -1 when the message is not in the loaded, filtered list.
	 */
	public int indexOfMessage(EMMessage message) {
		return messages.indexOf(message);
	}

	public EMMessage getMessageAt(int position) {
		return messages.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getMessageAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift when messages are inserted before a row.
		return position;
	}

	/**
	 * Returns the adapter's own list, not a copy. Callers that change it must call
	 * notifyDataSetChanged so the ListView re-reads counts and rows.
	 */
	public List<EMMessage> getMessages() {
		return messages;
	}

	// 获取item的布局类型
	@Override
	public int getItemViewType(int position) {
		// Each message kind maps to a pair of numbers, and received messages always take the first
		// of the pair. For text, the voice-call flag is checked before group custom. Example: a
		// received image gives 5 and a sent one gives 2; a received voice-call text gives 13.
		EMMessage message = messages.get(position);
		if (message.getType() == Type.TXT) {
			/** 语音或视频通话 */
			if (message.getBooleanAttribute("is_voice_call", false)) {
				return message.direct() == Direct.RECEIVE ? 13 : 12;
			} else if (message.getBooleanAttribute("is_group_custom", false)) {// 群自定义消息
				return message.direct() == Direct.RECEIVE ? 15 : 14;
			}
			return message.direct() == Direct.RECEIVE ? 0 : 1;
		} else if (message.getType() == Type.IMAGE) {
			return message.direct() == Direct.RECEIVE ? 5 : 2;
		} else if (message.getType() == Type.LOCATION) {
			return message.direct() == Direct.RECEIVE ? 4 : 3;
		} else if (message.getType() == Type.VOICE) {
			return message.direct() == Direct.RECEIVE ? 7 : 6;
		} else if (message.getType() == Type.VIDEO) {
			return message.direct() == Direct.RECEIVE ? 9 : 8;
		} else if (message.getType() == Type.FILE) {
			return message.direct() == Direct.RECEIVE ? 11 : 10;
		}
		// -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so rows of any other message type are not
		// recycled.
		return -1;// invalid
	}

	@Override
	public int getViewTypeCount() {
		// Must be larger than the highest type returned above, which is 15, because the ListView
		// keeps one recycle pool per type.
		return 16;
	}
	// 创建itemView
	private View createRowView(EMMessage message, int position) {
		// Layout choice mirrors getItemViewType. Voice, video and file share the plain message
		// layout with text, and within text the voice-call flag wins over group custom. Inflating
		// with a null parent leaves the row's layout params to the ListView.
		View rowView;
		switch (message.getType()) {
		case LOCATION: // 位置消息
			rowView = message.direct() == Direct.RECEIVE ? inflater.inflate(
					R.layout.row_received_location, null) : inflater.inflate(
					R.layout.row_sent_location, null);
			break;
		case IMAGE: // 图片消息
			rowView = message.direct() == Direct.RECEIVE ? inflater.inflate(
					R.layout.row_received_picture, null) : inflater.inflate(
					R.layout.row_sent_picture, null);
			break;
		case VOICE: // 语音消息
		case VIDEO: // 视频消息
		case FILE: // 一般文件消息
			rowView = message.direct() == Direct.RECEIVE ? inflater.inflate(
					R.layout.row_received_message, null) : inflater.inflate(
					R.layout.row_sent_message, null);
			break;
		default:
			// 语音通话
			if (message.getBooleanAttribute("is_voice_call", false))
				rowView = message.direct() == Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_voice_call, null)
						: inflater.inflate(R.layout.row_sent_voice_call, null);
			else if (message.getBooleanAttribute("is_group_custom", false)) {
				rowView = message.direct() == Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_custom, null)
						: inflater.inflate(R.layout.row_sent_custom, null);
			} else {
				rowView = message.direct() == Direct.RECEIVE ? inflater
						.inflate(R.layout.row_received_message, null)
						: inflater.inflate(R.layout.row_sent_message, null);
			}
		}
		return rowView;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final EMMessage message = getMessageAt(position);
		ChatType chatType = message.getChatType();

		View finalRowView;
		final MessageViewHolder holder;
		// Holder fields are looked up only when a row is first inflated. A recycled convertView
		// comes from the same view type, so its holder matches this message's layout.
		if (convertView == null) {
			holder = new MessageViewHolder();
			finalRowView = createRowView(message, position);

			// Each branch looks up the views its layout is expected to have. An id missing from a
			// layout leaves that holder field null, which later null checks guard against.
			if (message.getType() == Type.IMAGE) {
				try {
					holder.imageView = ((ImageView) finalRowView.findViewById(R.id.iv_sendPicture));
					holder.avatarView = ((ImageView)finalRowView.findViewById(R.id.iv_userhead));
					holder.textView = ((TextView) finalRowView.findViewById(R.id.percentage));
					holder.progressBar = ((ProgressBar) finalRowView.findViewById(R.id.progressBar));
					holder.statusView = ((ImageView) finalRowView.findViewById(R.id.msg_status));
					holder.nameView = ((TextView) finalRowView.findViewById(R.id.tv_userid));

				} catch (Exception e) {
				}

			} else if (message.getType() == Type.TXT) {
				try {
					holder.progressBar = ((ProgressBar) finalRowView.findViewById(R.id.pb_sending));
					holder.statusView = ((ImageView) finalRowView.findViewById(R.id.msg_status));
					holder.avatarView = ((ImageView)finalRowView.findViewById(R.id.iv_userhead));
					holder.textView = ((TextView) finalRowView.findViewById(R.id.tv_chatcontent));
					holder.nameView = ((TextView) finalRowView.findViewById(R.id.tv_userid));
				} catch (Exception e) {
				}

				// Voice-call rows take the call icon as imageView. Group custom rows keep their
				// container so bindCustomMessage can fill it.
				if (message.getBooleanAttribute("is_voice_call", false)) {
					holder.imageView = (ImageView) finalRowView.findViewById(R.id.iv_call_icon);
					holder.textView = (TextView) finalRowView.findViewById(R.id.tv_chatcontent);
				} else if (message.getBooleanAttribute("is_group_custom", false)) {
					holder.customLayout = (LinearLayout) finalRowView.findViewById(R.id.group_custom_layout);
				}
			} else if (message.getType() == Type.VOICE
					|| message.getType() == Type.VIDEO
					|| message.getType() == Type.FILE) {
				try {
					holder.progressBar = ((ProgressBar) finalRowView.findViewById(R.id.pb_sending));
					holder.statusView = ((ImageView) finalRowView.findViewById(R.id.msg_status));
					holder.avatarView = ((ImageView)finalRowView.findViewById(R.id.iv_userhead));
					holder.textView = ((TextView) finalRowView.findViewById(R.id.tv_chatcontent));
					holder.nameView = ((TextView) finalRowView.findViewById(R.id.tv_userid));
				} catch (Exception e) {
				}
			} else if (message.getType() == Type.LOCATION) {
				try {
					holder.avatarView = ((ImageView)finalRowView.findViewById(R.id.iv_userhead));
					holder.textView = ((TextView) finalRowView.findViewById(R.id.tv_location));
					holder.progressBar = ((ProgressBar) finalRowView.findViewById(R.id.pb_sending));
					holder.statusView = ((ImageView) finalRowView.findViewById(R.id.msg_status));
					holder.nameView = ((TextView) finalRowView.findViewById(R.id.tv_userid));
				} catch (Exception e) {
				}
			}
			finalRowView.setTag(holder);
		} else {
			finalRowView = convertView;
			holder = (MessageViewHolder) finalRowView.getTag();
		}

		// Only name visibility is set here; the name text is filled below for received messages.
		if (chatType == ChatType.GroupChat){
			if (holder.nameView != null) {
				if (showGroupMemberName){
					holder.nameView.setVisibility(View.VISIBLE);
					Logger.debug("Q", "hide group name");
				}else {
					Logger.debug("Q", "show group name");
					holder.nameView.setVisibility(View.INVISIBLE);
				}
			}

		}

		/**
		 * 如果是群聊，显示消息发送方
		 */
		if (chatType == ChatType.GroupChat
				&& message.direct() == Direct.RECEIVE) {
			// A sender not found in the member list is shown with a placeholder name and the
			// default head icon.
			IMFriend imuser = findFriend(message);
			// The avatar is loaded at 48 dp converted to pixels, with a default head icon chosen
			// from the sender's login id.
			if (imuser != null) {
				String contactName = imuser.getName();
				String picUrl = AvatarUrlUtil.getAvatarUrl(imuser.getHeadUrl());
				SOSApplication.getGlobalImageLoader().displayImage(picUrl, holder.avatarView, ImageOptions.create(DensityUtil2.dip2px(context, 48.0F), ImTools.getChatHeadIcon(imuser.getLoginId())));
				holder.nameView.setText(contactName);
			} else {
				SOSApplication.getGlobalImageLoader().displayImage("", holder.avatarView, ImageOptions.create(DensityUtil2.dip2px(context, 48.0F), ImTools.getChatHeadIcon(message.getFrom())));
				holder.nameView.setText(StringResources.getString(R.string.yilizhi));
			}

		} else {
			// In one-to-one chats, a received message shows the contact's avatar and name when the
			// sender is found. Sent messages use the current user's head url and icon.
			if (message.direct() == Direct.RECEIVE) {
				IMFriend imuser = findFriend(message);

				if (imuser != null) {
					String contactName = imuser.getName();
					String picUrl = AvatarUrlUtil.getAvatarUrl(imuser.getHeadUrl());
					SOSApplication.getGlobalImageLoader().displayImage(picUrl, holder.avatarView, ImageOptions.create(DensityUtil2.dip2px(context, 48.0F), ImTools.getChatHeadIcon(imuser.getLoginId())));
					holder.nameView.setText(contactName);
				}
			} else {
				String picUrl = getSelfHeadUrl();
				SOSApplication.getGlobalImageLoader().displayImage(picUrl, holder.avatarView, ImageOptions.create(DensityUtil2.dip2px(context, 48.0F), ImTools.getChatHeadIcon(UserInfo.getUserInfo().getImLoginId())));
			}
		}

		// Sent one-to-one messages show at most the delivered mark. Once the message is read-acked
		// both marks are hidden, and the ack view is hidden in every case. Example: delivered but
		// not acked shows only tv_delivered.
		if (message.direct() == Direct.SEND
				&& chatType != ChatType.GroupChat) {
			//单聊 显示消息是否送达以及是否被读
			holder.ackView = (TextView) finalRowView.findViewById(R.id.tv_ack);
			holder.deliveredView = (TextView) finalRowView.findViewById(R.id.tv_delivered);
			if (holder.ackView != null) {
				if (message.isAcked()) {

					if (holder.deliveredView != null)
						holder.deliveredView.setVisibility(View.INVISIBLE);
					holder.ackView.setVisibility(View.INVISIBLE);

				} else {
					holder.ackView.setVisibility(View.INVISIBLE);

					if (holder.deliveredView != null) {
						if (message.isDelivered()
								) {
							holder.deliveredView.setVisibility(View.VISIBLE);
						} else {
							holder.deliveredView.setVisibility(View.INVISIBLE);
						}
					}
				}
			}

		} else {
			// With a non-group chat this branch only sees received messages, because sent
			// one-to-one messages took the branch above. Binding a received text or location row
			// sends the read ack once and marks the message acked, so later rebinds skip it.
			// Voice-call texts are excluded. A failing ack is printed and the row still binds.
			if ((message.getType() == Type.TXT || message.getType() == Type.LOCATION) && !message.isAcked()
					&& chatType != ChatType.GroupChat && !message.getBooleanAttribute("is_voice_call", false)) {
				try {
					EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
					//设置已读回执消息 不在界面上显示已读字样
					message.setAcked(true);
				} catch (Exception e){
					e.printStackTrace();
				}


			}

		}

		// Dispatches to one bind method per message type; voice, video and file all go to
		// bindFileMessage.
		switch (message.getType()) {
		case LOCATION:
			bindLocationMessage(message, holder, position, finalRowView);
			break;
		case IMAGE:
			bindImageMessage(message, holder, position, finalRowView);
			break;
		case VOICE:
		case VIDEO:
		case FILE:
			bindFileMessage(message, holder, position, finalRowView);
			break;
		case TXT:
			if (message.getBooleanAttribute("is_group_custom", false))
				bindCustomMessage(message, holder, position, finalRowView);
			else if (message.getBooleanAttribute("is_voice_call", false))
				bindVoiceCallMessage(message, holder, position);
			else
				bindTextMessage(message, holder, position);
			break;
		default:
			break;
		}

		// Runs after the bind methods, so when the role flag is set it hides the failure icon even
		// where a bind method made it visible, as bindTextMessage does on FAIL.
		if (message.direct() == Direct.SEND){
			View statusView = finalRowView.findViewById(R.id.msg_status);
			if (statusView != null) {
				statusView.setOnClickListener(new ResendClickListener(this, message));
			}
			if (ApiConfig.isRoleAllowed() && statusView != null) {
				statusView.setVisibility(View.GONE);
			}
		}


		// 点击头像
		holder.avatarView.setOnClickListener(new RetryClickListener(this, message, holder));
		// The first row always shows its time. Each later row shows it only when
		// TimeFormatUtil.isCloseEnough says this message and the one above are not close in time.
		TextView timestamp = (TextView) finalRowView
				.findViewById(R.id.timestamp);
		if (position == 0) {
			timestamp.setText(TimeFormatUtil.getTimestampString(new Date(message.getMsgTime()),
					context));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			// 两条消息时间离得如果稍长，显示时间
			EMMessage prevMessage = getMessageAt(position - 1);
				if (TimeFormatUtil.isCloseEnough(
						message.getMsgTime(), prevMessage.getMsgTime())) {
					timestamp.setVisibility(View.GONE);
				} else {
					timestamp.setText(TimeFormatUtil.getTimestampString(new Date(message
							.getMsgTime()), context));
					timestamp.setVisibility(View.VISIBLE);
				}

		}

		return finalRowView;
	}

	/**
	 * Fills group_custom_layout with a card built from the reqContent attribute, chosen by the
	 * functionType attribute. Values 28 and 33 build an event card with its top section hidden, 29
	 * builds a plain card, and 54 builds a card that also gets the activity. The container is
	 * cleared only for these values; any other value leaves its children untouched. A null card
	 * leaves the cleared container empty.
	 */
	private void bindCustomMessage(EMMessage message, MessageViewHolder holder,
			int position, View finalRowView) {
		message.getStringAttribute("dataType", "");
		String content = message.getStringAttribute("reqContent", "");
		String functionType = message.getStringAttribute("functionType", "");
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Covers a holder that was created without the custom container.
		if (holder.customLayout == null) {
			holder.customLayout = (LinearLayout) finalRowView
					.findViewById(R.id.group_custom_layout);
		}
		// 动态填充布局内容
		if (functionType.equals("28") || functionType.equals("33")) {// 活动
			holder.customLayout.removeAllViews();
			View v = CardViewFactory.createEventCardView(context, content);
			if (v != null) {
				v.findViewById(R.id.eventcard_detail_top_layout)
						.setVisibility(View.GONE);
				holder.customLayout.addView(v, layoutParams);
			}

		} else if (functionType.equals("29")) {
			holder.customLayout.removeAllViews();
			View v = CardViewFactory.createCardView(context, content);
			if (v != null) {
				holder.customLayout.addView(v, layoutParams);
			}
		} else if (functionType.equals("54")) {
			holder.customLayout.removeAllViews();
			View v = CardViewFactory.createCardViewWithActivity(activity, context, content);
			if (v != null) {
				holder.customLayout.addView(v, layoutParams);
			}
		}

		// 处理文字部分
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		// The cast relies on getView calling this only for TXT messages, so the body is text.
		Spannable span = EmojiUtils.getSmiledText(context,
				(txtBody).getMessage());
		// 设置内容
		holder.textView.setText(span, BufferType.SPANNABLE);

		// Failure and progress views are shown only when the role flag is off. Any other status,
		// such as a newly created message, is sent through retrySend.
		if (message.direct() == Direct.SEND) {
			switch (message.status()) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				if (ApiConfig.isRoleAllowed())
					holder.statusView.setVisibility(View.GONE);
				else
					holder.statusView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				if (ApiConfig.isRoleAllowed())
					holder.progressBar.setVisibility(View.GONE);
				else
					holder.progressBar.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.GONE);
				break;
			default:
				retrySend(message, holder);
			}
		}
	}

	private void bindTextMessage(EMMessage message, MessageViewHolder holder,
			int position) {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		Spannable span = EmojiUtils.getSmiledText(context,
				(txtBody).getMessage());
		// 设置内容
		holder.textView.setText(span, BufferType.SPANNABLE);
		// Set on every bind, replacing whatever long-click listener a recycled row carried.
		holder.textView.setOnLongClickListener(new PassLongClickListener(this));

		if (message.direct() == Direct.SEND) {
			switch (message.status()) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.GONE);
				break;
			// Here FAIL shows the status icon regardless of the role flag; getView hides it
			// afterwards when the flag is set.
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				if (ApiConfig.isRoleAllowed())
					holder.progressBar.setVisibility(View.GONE);
				else
					holder.progressBar.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.GONE);
				break;
			default:
				retrySend(message, holder);
			}
		}
	}

	private void bindVoiceCallMessage(EMMessage message,
			MessageViewHolder holder, int position) {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		// Voice-call rows show only the body text and get no send-status handling.
		holder.textView.setText(txtBody.getMessage());
	}

	private void bindImageMessage(final EMMessage message,
			MessageViewHolder holder, final int position, View finalRowView) {
		holder.progressBar.setTag(position);

		holder.imageView.setOnLongClickListener(new ConsumeLongClickListener(this));
		// 接收方向的消息
		if (message.direct() == Direct.RECEIVE) {
			// A received image still downloading shows the default image and registers a progress
			// callback. Otherwise the default image stays until the thumbnail loads, and nothing
			// loads when the body has no local url.
			if (message.status() == Status.INPROGRESS) {
				holder.imageView.setImageResource(R.drawable.default_image);
				showDownloadProgress(message, holder);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.textView.setVisibility(View.GONE);
				// 加载显示本地图略图 show local thumbnail image first
				holder.imageView.setImageResource(R.drawable.default_image);
				EMImageMessageBody body = (EMImageMessageBody) message
						.getBody();
				if (body.getLocalUrl() != null) {
					String localUrl = body.getLocalUrl();
					String localPath = LocalPathUtils.getImagePath(localUrl);
					loadImage(LocalPathUtils.getThumbnailPath(localUrl), holder.imageView, localPath, body.getRemoteUrl(), message);
				}
			}
		} else {
			// 发送的消息
			String url = ((EMImageMessageBody) message.getBody()).getLocalUrl();
			// A sent image whose local file exists is loaded with no remote directory. Otherwise
			// chat/image/ is passed as remoteDir to ShowImageTask or the click handler.
			if(url != null && new File(url).exists()){
				loadImage(LocalPathUtils.getThumbnailPath(url), holder.imageView, url, null, message);
			}else{
				loadImage(LocalPathUtils.getThumbnailPath(url), holder.imageView, url, "chat/image/", message);
			}
			
			switch (message.status()) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.textView.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.textView.setVisibility(View.GONE);
				if (ApiConfig.isRoleAllowed())
					holder.statusView.setVisibility(View.GONE);
				else
					holder.statusView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.statusView.setVisibility(View.GONE);
				if (ApiConfig.isRoleAllowed()) {
					holder.progressBar.setVisibility(View.GONE);
					holder.textView.setVisibility(View.GONE);
				}
				else {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.textView.setVisibility(View.VISIBLE);
				}

				// Starts at most one timer per message id. The poll task runs at once and then
				// every 500 ms, and it is given the timer itself.
				if (!progressTimers.containsKey(message.getMsgId())) {
					Timer timer = new Timer();
					progressTimers.put(message.getMsgId(), timer);
					ProgressPollTask task = new ProgressPollTask(this, holder, message, timer);
					timer.schedule(task, 0, 500);
				}

				break;
			default:
				// Any other status starts the send, with the percentage at 0% and a send callback.
				sendWithProgress(message, holder);
			}
		}
	}

	private void bindFileMessage(final EMMessage message,
			MessageViewHolder holder, final int position, View finalRowView) {

		// File-like rows show only a bracketed label for voice, video or file. Their progress and
		// status views are hidden whatever the send status is.
		switch (message.getType()) {
		case VOICE:
			holder.textView.setText("[语音]");
			break;
		case VIDEO:
			holder.textView.setText("[视频]");
			break;
		case FILE:
			holder.textView.setText("[文件]");
			break;

		default:
			break;
		}

		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.GONE);
		}
		if (holder.statusView != null) {
			holder.statusView.setVisibility(View.GONE);
		}
	}

	private void bindLocationMessage(final EMMessage message,
			MessageViewHolder holder, final int position, View finalRowView) {
		// The address view is looked up from the row on each bind rather than taken from the
		// holder.
		final TextView addressView = (TextView) finalRowView
				.findViewById(R.id.tv_location);
		final EMLocationMessageBody locBody = (EMLocationMessageBody) message
				.getBody();
		addressView.setText(locBody.getAddress());
		// Coordinates come from the body as latitude then longitude, and are passed with the
		// address to the click listener.
		LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());
		addressView.setOnClickListener(new OpenLocationClickListener(this, loc, locBody.getAddress()));
		addressView.setOnLongClickListener(new ReturnTrueLongClickListener(this));
		if (message.direct() != Direct.RECEIVE) {
			switch (message.status()) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.statusView.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				if (ApiConfig.isRoleAllowed())
					holder.statusView.setVisibility(View.GONE);
				else
					holder.statusView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				if (ApiConfig.isRoleAllowed())
					holder.progressBar.setVisibility(View.GONE);
				else
					holder.progressBar.setVisibility(View.VISIBLE);
				break;
			default:
				retrySend(message, holder);
			}
		}
	}

	/**
	 * Hides the status icon, shows the progress bar unless the role flag is set, and hands the
	 * message to the chat manager again. With the flag off, a SendReadStateCallback for this
	 * holder is attached first; with it set, no callback is attached here.
	 */
	public void retrySend(final EMMessage message, final MessageViewHolder holder) {
		holder.statusView.setVisibility(View.GONE);
		if (ApiConfig.isRoleAllowed()) {
			holder.progressBar.setVisibility(View.GONE);
		}
		else {
			holder.progressBar.setVisibility(View.VISIBLE);
		}
		if (ApiConfig.isRoleAllowed()) {
			EMClient.getInstance().chatManager().sendMessage(message);
		} else {
			message.setMessageStatusCallback(new SendReadStateCallback(this, message, holder));
			EMClient.getInstance().chatManager().sendMessage(message);

		}
	}

	private void showDownloadProgress(EMMessage message,
			MessageViewHolder holder) {
		System.err.println("!!! show download image progress");
		EMFileMessageBody fileMessageBody = (EMFileMessageBody) message.getBody();
		if (holder.progressBar != null) {
			if (ApiConfig.isRoleAllowed())
				holder.progressBar.setVisibility(View.GONE);
			else
				holder.progressBar.setVisibility(View.VISIBLE);
		}
		if (holder.textView != null) 
			holder.textView.setVisibility(View.VISIBLE);
		// The callback is attached to the message itself, and the percentage text is made visible
		// before any progress arrives.
		message.setMessageStatusCallback(new ImageSendProgressCallback(this, message, holder));

	}

	/**
	 * Exceptions from the view updates or from the send are printed and swallowed, leaving the row
	 * in whatever state it had reached.
	 */
	private void sendWithProgress(EMMessage message, final MessageViewHolder holder) {
		try {
			holder.statusView.setVisibility(View.GONE);
			if (ApiConfig.isRoleAllowed()) {
				holder.progressBar.setVisibility(View.GONE);
				holder.textView.setVisibility(View.GONE);
			}
			else {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.textView.setVisibility(View.VISIBLE);
				holder.textView.setText("0%");
			}

			ImageSendCallback sendCallback = new ImageSendCallback(this, holder);
			if (ApiConfig.isRoleAllowed()) {
				EMClient.getInstance().chatManager().sendMessage(message);
			}
			else {
				message.setMessageStatusCallback(sendCallback);
				EMClient.getInstance().chatManager().sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands a MessageStatusRunnable for this message and holder to the activity's UI thread, where
	 * view changes must run.
	 */
	final void postOnUiThread(EMMessage message, MessageViewHolder holder) {
		activity.runOnUiThread(new MessageStatusRunnable(this, message, holder));
	}

	private boolean loadImage(String thumbnailPath, ImageView iv, String localPath,
			String remoteDir, EMMessage message) {
		EMLog.d("###", "local = " + localPath + " remote: " + remoteDir);

		// A cached thumbnail is shown at once and made clickable, with a handler that gets the
		// full local path and the remote directory. A cache miss hands the same values to
		// ShowImageTask along with the chat type, the activity and the density. The result is
		// always true.
		BitmapMemoryCache loader = BitmapMemoryCache.getInstance();
		Bitmap bitmap = loader
				.getBitmap(thumbnailPath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			// 查看本地图片
			iv.setOnClickListener(new ShowImageClickListener(this, localPath, message, remoteDir));
		} else {
			new ShowImageTask().execute(thumbnailPath, localPath,
					remoteDir, message.getChatType(), iv, activity,
					message, densityDpi);
		}

		return true;
	}

	private String getSelfHeadUrl() {
		// Returns an empty url instead of null when no user info is loaded.
		String picUrl = null;
		UserInfo userInfo = UserInfo.getUserInfo();
		if (userInfo != null) {
			picUrl = AvatarUrlUtil.getAvatarUrl(userInfo.getHeaderUrl());
		} else {
			picUrl = "";
		}
		return picUrl;
	}

	private IMFriend findFriend(EMMessage message) {
		// Looks the sender up by login id as given, then retries upper-cased. Example: a sender
		// abc12 is tried as abc12 and then as ABC12. Returns null if neither matches.
		IMFriend user = EntMemberManager.getInstance().getFriend(
				EntMemberSelectType.LOGIN_ID, message.getFrom());
		if (user == null) {
			user = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
					message.getFrom().toUpperCase());
		}
		return user;
	}

	final void openContactInfo(EMMessage message, MessageViewHolder holder) {
		IMFriend imUser = findFriend(message);
		// Nothing opens if the sender is not in the member list, because findFriend then returns
		// null.
		if (imUser == null) {
			return;
		}
		// Passes the login id of the member that was found, which can differ in case from the
		// message's sender id.
		Intent intent = new Intent(activity, ContactInfoActivity.class);
		intent.putExtra("im_contact_id", imUser.getLoginId());
		activity.startActivity(intent);
	}
}
