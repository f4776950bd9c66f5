/*
 * Turns incoming IM SDK messages into system notifications, one per conversation, each showing how
 * many messages arrived since the last reset. onNewMsg filters out silent messages, disabled
 * notifications and per-friend or per-group do-not-disturb, and for groups requires the group to
 * be in the in-memory group map. It posts a notification only while the app is in the background,
 * and vibrates or plays a tone in both cases. The two maps give each conversation a stable
 * notification id and counter; reset cancels those notifications, clears both maps and zeroes
 * notificationNum.
 */
package com.talnodex.im.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.hxsdk.model.MessageNotifier;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.GroupSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.splash.SplashActivity;
import com.talnodex.usercenter.check.CleanDataChecks;
import com.talnodex.util.BadgeUtil;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EasyUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * new message notifier class
 */
public class ReceiveMessageNotifier extends MessageNotifier {
    private static final String TAG = "ReceiveMessageNotifier";


    /**
     * Messages notified per conversation id (friend login id or group id) since the last reset;
     * the count is shown in the notification text and passed as the badge count.
     */
    private Map<String, Integer> msgNumRecord = new HashMap<String, Integer>();
    //Map<会话（群或好友）的id, 通知的id>, 用于关联获取通知的id及其id(通知id还要为用户显示做考虑)
    private Map<String, Integer> conversationIdToNIdMap = new Hashtable<String, Integer>();


    @Override
    public void reset() {
        notificationNum = 0;
        // 重置头的条数
        msgNumRecord.clear();
        // Each per-conversation notification is cancelled before the map is cleared, since
        // clearing first would lose the ids.
        if (conversationIdToNIdMap != null) {
            for (Integer nId : conversationIdToNIdMap.values()) {
                notificationManager.cancel(nId);
            }
            conversationIdToNIdMap.clear();
        }
        cancelNotification();
    }

    /**
     * synchronized serialises onNewMsg calls, so each read, increment and write of the two maps
     * completes before the next message is handled.
     */
    @Override
    public synchronized void onNewMsg(EMMessage message) {

        if(EMClient.getInstance().chatManager().isSlientMessage(message)){
            return;
        }

        // Push-service notifications already shown are cleared for every non-silent message, even
        // when the checks below then suppress this one.
        MiPushClient.clearNotification((SOSApplication.getAppContext()));

        if (!CleanDataChecks.isCleanAllowed() || !UserInfo.getUserInfo().isNotificationEnable()) {
            return;
        }
        Logger.info(TAG, "receive new message: " + message.getMsgId());

        // Default id; only the background branches below replace it.
        int nId = notifyID;
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            String username = message.getFrom();
            FriendSettings friendSettings = SOSApplication.getInstance().getFriendSettings().get(username);
            if (!CleanDataChecks.isCleanAllowed() || !UserInfo.getUserInfo().isNotificationEnable() || (null != friendSettings && friendSettings.is_no_disturb())) {
                return;
            }
            Logger.info(TAG, "to sendNotification:" + message.getMsgId());
            // 发送通知,如果不在前台，才发通知
            if (!EasyUtils.isAppRunningForeground(appContext)) {
                Logger.info(TAG, "receive msg at background");
                Integer msgNum = 1;
                // Ids are handed out in first-seen order: the first conversation gets notifyID,
                // the second notifyID + 1, and so on, and entries leave only all at once in reset,
                // so ids do not repeat. A returning conversation reuses its id, so its
                // notification is replaced and its count grows, e.g. a third message from the same
                // friend shows 3.
                if (msgNumRecord.containsKey(username)) {
                    msgNum = msgNumRecord.get(username) + 1;
                    nId = conversationIdToNIdMap.get(username);
                } else {
                    nId = notifyID + conversationIdToNIdMap.size();
                    conversationIdToNIdMap.put(username, nId);
                }
                msgNumRecord.put(username, msgNum);
                sendNotification(message, false, msgNum, nId);
            } else {
                Logger.info(TAG, "receive msg at foreground");
            }
            // Runs in both foreground and background, after any notification.
            vibrateAndPlayTone(message);
        } else {
            // 群聊则必须是存在的
            String groupName = message.getTo();
            IMGroup groupInfo = SOSApplication.getInstance().getImGroups().get(groupName);
            // Messages for groups missing from the in-memory map get neither a notification nor a
            // sound.
            if (groupInfo != null) {
                GroupSettings groupSettings = groupInfo.getGroupSettings();
                if (!CleanDataChecks.isCleanAllowed() || !UserInfo.getUserInfo().isNotificationEnable() || (null != groupSettings && groupSettings.isNodisturbing())) {
                    return;
                }
                Logger.info(TAG, "to sendNotification:" + message.getMsgId());
                // 群聊通知
                //判断app是否在后台
                if (!EasyUtils.isAppRunningForeground(appContext)) {
                    Logger.info(TAG, "receive msg at background");
                    Integer msgNum = 1;
                    if (msgNumRecord.containsKey(groupName)) {
                        msgNum = msgNumRecord.get(groupName) + 1;
                        nId = conversationIdToNIdMap.get(groupName);
                    } else {
                        nId = notifyID + conversationIdToNIdMap.size();
                        conversationIdToNIdMap.put(groupName, nId);
                    }
                    msgNumRecord.put(groupName, msgNum);
                        sendNotification(message, false, msgNum, nId);
                } else {
                    Logger.info(TAG, "receive msg at foreground");
                }
                vibrateAndPlayTone(message);
            }
        }

    }

    /**
     * Builds and posts one notification whose id nId both replaces the earlier notification of the
     * same conversation and serves as the PendingIntent request code.
     */
    protected void sendNotification(EMMessage message, boolean isForeground, int msgNum, int nId) {
        Logger.info(TAG, "to sendNotification: " + message.getMsgId());
        try {
            String title;
            String msgDigest = MessageUtils.buildMessageDigest(message, appContext);
            title = (String) appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());

            // The text starts with "[", the count and the tiao_ string resource, then the digest;
            // e.g. a third message shows "[3", the resource, then the digest.
            String contentText = "[" + msgNum + appContext.getResources().getString(R.string.tiao_) + msgDigest;
            // The title falls back to the app label; for single chat a known friend's name
            // replaces it and prefixes the ticker digest, and for group chat the group's name from
            // the in-memory map is used.
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                String username = message.getFrom();
                IMFriend user = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, username);
                if (user != null) {
                    title = user.getName();
                    msgDigest = user.getName() + ": " + msgDigest;
                }
            } else {
                String groupName = message.getTo();
                title = SOSApplication.getInstance().getImGroups().get(groupName).getName();
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext).setSmallIcon(R.drawable.notify_icon)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true);
            appContext.getPackageManager().getLaunchIntentForPackage(packageName);
            Intent msgIntent = new Intent(appContext , ChatActivity.class);

            msgIntent.putExtra("CREATE_FROM_NOTIFICATION", true);
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                msgIntent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
                msgIntent.putExtra("groupId", message.getTo());
                msgIntent.putExtra("fromNotification", true);
            } else {
                msgIntent.putExtra("userId", message.getFrom());
                msgIntent.putExtra("fromNotification", true);
            }
            // Two intents: the main activity restarted as a fresh task, then ChatActivity on top,
            // so leaving the chat lands on the main screen.
            Intent[]intents = {Intent.makeRestartActivityTask( new ComponentName(appContext , MainFragmentActivity.class)),msgIntent};
            // FLAG_UPDATE_CURRENT with the per-conversation request code keeps one PendingIntent
            // per conversation and refreshes its extras with each message.
            PendingIntent pendingIntent = PendingIntent.getActivities(appContext, nId,
                    intents, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification;

            // onNewMsg always passes false, so every posted notification increments
            // notificationNum.
            if (!isForeground) {
                notificationNum++;
            }
            mBuilder.setContentTitle(title);
            mBuilder.setTicker(msgDigest);
            mBuilder.setContentText(contentText);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            notification = mBuilder.getNotification();
            Logger.info(TAG, "notification total count: " + notificationNum);

            String manufacturer = Build.MANUFACTURER;
            // On devices whose manufacturer string matches, the badge is set to this
            // conversation's msgNum.
            if (manufacturer.equalsIgnoreCase("Xiaomi"))
                BadgeUtil.updateBadge(notification, appContext, SplashActivity.class, msgNum);

            // In foreground mode nothing is posted; only sound or vibration happens.
            if (isForeground) {
                vibrateAndPlayTone(message);
            } else {
                notificationManager.notify(nId, notification);
            }

        } catch (Exception e) {
            // Any exception, including a group absent from the in-memory map, is logged, and no
            // notification is posted.
            Logger.info(TAG, "send notification exception: " + Log.getStackTraceString(e));
        }
    }


}
