/*
 * Static helpers for a chat layer built on the Hyphenate SDK: they check connectivity and external
 * storage, build one-line text digests of EMMessage objects, and create local group-change
 * notices. buildMessageDigest adds the sender's name only for group messages from others, then
 * appends a label chosen by message type and, for text, by custom attributes; getCardText and
 * getStringRes feed it. notifyGroupJoin and notifyGroupQuit compose notice text and pass it to
 * sendGroupChangeMessage, which stores a synthetic received message and posts it on the default
 * EventBus.
 */
package com.talnodex.im.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.dao.LinkBean;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.CardViewFactory;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 消息工具类
 */
public class MessageUtils {


	/**
	 * check the network
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns false when context is null or when there is no active network; otherwise the
		// active network's isAvailable decides.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
			if (netWorkInfo != null) {

				return netWorkInfo.isAvailable();
			}
		}

		return false;
	}


	/**
	 * 是否有内存卡
	 */
	public static boolean isSdCardMounted() {
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * build a digest about Message
	 * @param message The message
	 * @param context   Application Context
	 * @return  the digest about Message
	 */
	public static String buildMessageDigest(EMMessage message, Context context) {
		String from = message.getFrom();
		String digest = "";
		// No name prefix when the sender is empty or is the current user's IM login id.
		if (!TextUtils.isEmpty(from) && !from.equals(UserInfo.getUserInfo().getImLoginId())) {
			IMFriend friend =  EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,from);
			// The prefix needs both a known friend and a group chat, e.g. an image from friend
			// "Li" in a group gives "Li：" plus the picture label, while the same image in a
			// one-to-one chat gives only the label.
			if(friend != null && message.getChatType() == EMMessage.ChatType.GroupChat)
				digest = friend.getName() + "："; //首先从名称为空判断是否没在通讯录中
		}
		switch (message.getType()) {
			case LOCATION:
				if (message.direct() == EMMessage.Direct.RECEIVE) {
					digest += getStringRes(context, R.string.location_msg);
				} else {
					digest += getStringRes(context, R.string.location_prefix);
				}
				break;
			case IMAGE:
				digest += getStringRes(context, R.string.picture);
				break;
			case VOICE:
				digest += getStringRes(context, R.string.voice);
				break;
			case VIDEO:
				digest += getStringRes(context, R.string.video);
				break;
			case TXT:

				// Text messages are tested in this order, and the first flag that matches wins:
				// voice call, group custom, v43 custom, then card, link or plain text.
				if (message.getBooleanAttribute("is_voice_call", false)) {
					EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
					digest += getStringRes(context, R.string.voice_call) + txtBody.getMessage();
				} else if (message.getBooleanAttribute("is_group_custom", false)) {
					// 判断是否是旧考勤和拜访的卡片，根据业务类型来处理
					String type = message.getStringAttribute("functionType", "");
					// Codes 33 and 28 share one label; any code not listed falls through to
					// parsing reqContent.
					if (type.equals("33") || type.equals("28")) {
						digest = digest + "[考勤信息]";
					} else if (type.equals("29")) {
						digest = digest + "[拜访信息]";
					} else if (type.equals("54")) {
						digest = digest + "[照片信息]";
					} else {
						String content = message.getStringAttribute("reqContent", "");
						// 判断是否是json格式
						try {
							// If reqContent is not JSON, the exception is printed and the digest
							// stays as just the name prefix.
							JSONObject obj = new JSONObject(content);
							String feedName= obj.get("tsclientdata").toString();
							String rootName = CardViewFactory.parseRootName(feedName);
							digest = digest + "[" + rootName + "]";
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else if (message.getBooleanAttribute("is_group_custom_v43", false)) {
					try {
						// A failed read of content falls to the catch with the "[工作消息]" label,
						// while content that parses to null gives "[工作信息]".
						String summandContent = message.getStringAttribute("content");
						IMCustomerConversation unit = IMCustomerConversation.fromJson(summandContent);
						digest = unit == null ? (digest + "[工作信息]") : (digest + "[" + ImTools.getWorkTypeLabel(unit.getType(), unit.getText()) + "]");
					} catch (HyphenateException e) {
						e.printStackTrace();
						digest = digest + "[工作消息]";
					}
				} else {
					// Version "6.0" messages are cards, and their summary comes from getCardText.
					if (message.getStringAttribute("version", "").equals("6.0")) {
						digest += getCardText(message);
					} else {
						// A non-empty link attribute shows the link title, or "无标题" when the title
						// is empty.
						if (!message.getStringAttribute("link", "").equals("")) {
							LinkBean linkBean = LinkBean.createFromJson(message.getStringAttribute("link", ""));
							String title = linkBean.title;
							if (TextUtils.isEmpty(title)) {
								digest = digest + "[链接]无标题";
							} else {
								digest = digest + "[链接]" + title;
							}
						} else {
							EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
							digest += txtBody.getMessage();
							// The replacement runs only without an emoji attribute and covers the
							// whole digest, sender prefix included; exactly 2 or 3 characters must
							// sit between the brackets, so "Li：好[大笑]" becomes "Li：好[表情]", but
							// "[哈]" stays.
							if (message.getStringAttribute("emoji", "").equals("")) {
								digest = digest.replaceAll("\\[.{2,3}\\]", "[表情]");//把[大笑],或者[大哭] 换成[表情]
							}
						}
					}
				}
				break;
			case FILE:
				digest += getStringRes(context, R.string.file);
				break;

			default:
				// An unknown type returns "" and drops any name prefix already built.
				System.err.println("error, unknow type");
				return "";
		}
		return digest;
	}

	public static String getCardText(EMMessage message) {
		String text = "[卡片信息]";
		// Any exception while parsing content or reading the summary falls back to the "[卡片信息]"
		// label.
		String c = message.getStringAttribute("content", "");
		try {
			ImCard card = ImCard.createFromContent(c);
			return card.getSummary();
		} catch (Exception e) {
		}
		return text;
	}

	public static String getStringRes(Context ctx, int res) {
		return ctx.getResources().getString(res);
	}


	/**
	 * 群组关系变化提醒消息
     */
	public static  void sendGroupChangeMessage(String groupId, String noticeText) {
		// The notice is built as a received group message from and to the group itself, and marked
		// acked and read so it adds no unread count; it is only saved locally, never sent, then
		// posted so listeners can show it.
		EMTextMessageBody body = new EMTextMessageBody(noticeText);
		// 创建自定义消息
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.addBody(body);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.setFrom(groupId);
		message.setTo(groupId);
		message.setMsgTime(System.currentTimeMillis());
		message.setAcked(true);
		message.setUnread(false);
		message.setAttribute("is_group_change",true);
		// 保存消息到db
		EMClient.getInstance().chatManager().saveMessage(message);
		// 更新UI
		EventBus.getDefault().post(message);
	}

	/**
	 * 通知群成员变化
	 *
	 * @param inviter:邀请人
	 * @param invitees：被邀请人
	 * @param groupId：群Id
     */
	public static void notifyGroupJoin(String inviter, String invitees, String groupId) {
		try {
			// Notice text is "<inviter name><yaoqing><names><jiaruqunliao>", with the inviter part
			// left out when inviter is null; every exception is caught and printed, so a failure
			// just produces no notice.
			String names = ImTools.getMemberNames(invitees, inviter);
			if (!TextUtils.isEmpty(names)) {
				StringBuilder result = new StringBuilder();
				if (inviter != null) {
					IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, inviter);
					result.append(friend.getName())
							.append(StringResources.getString(R.string.yaoqing));
				}
				result.append(names)
						.append(StringResources.getString(R.string.jiaruqunliao));
				sendGroupChangeMessage(groupId, result.toString());
			} else {
				// With no names, a notice appears only when the group has exactly one member.
				List memberList = SOSApplication.getInstance().getImGroups().get(groupId).getMemberList();
				if (memberList != null && memberList.size() == 1) {
					sendGroupChangeMessage(groupId, StringResources.getString(R.string.xinqun));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 成员退出、移除群
	 * @param remover 移除群的操作人,若为空为自己操作带来的
	 * @param removees 被移除的人,逗号分隔
     */
	public static void notifyGroupQuit(String remover, String removees, String groupId) {
		// No notice is written unless ImTools.isGroupMember reports membership for this group.
		if (!ImTools.isGroupMember(groupId)) {
			return;
		}
		String r = ImTools.getNameOrEmpty(remover);
		String e = ImTools.getMemberNamesExcept(removees,null);
		if (!TextUtils.isEmpty(e)) {
			// When the removed names equal the remover's name, the person left on their own
			// (tuichuqunliao); otherwise they were removed (beiyichuqunliao). Empty names give no
			// notice.
			if (e.equals(r)) {
				sendGroupChangeMessage(groupId, r + StringResources.getString(R.string.tuichuqunliao));
			} else {
				sendGroupChangeMessage(groupId, e + StringResources.getString(R.string.beiyichuqunliao));
			}

		}
	}

	/**
	 * 消息是否有link属性
     */
	public static boolean hasLinkAttribute(EMMessage message) {
		if (!message.getStringAttribute("link", "").equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * 五分钟之内
     */
	public static boolean isWithinFiveMinutes(long current, long pre) {
		// Uses the absolute difference, so argument order does not matter; the limit is 300000 ms,
		// so a gap of 299999 returns true and 300000 returns false.
		long diff = current - pre;
		if (diff < 0) {
			diff = -diff;
		}
		if (diff < 5 * 60 * 1000) {
			return true;
		} else {
			return false;
		}
	}
}
