/*
 * Receives push broadcasts and boot events and routes each message by topic to the logout or
 * integral handler. onReceive returns at once while PushConfig.permitted is false. Past that
 * check, a boot broadcast reloads the flag from shared preferences, and both boot and the connect
 * action reconnect the push client. A topic is a message-type prefix, then a slash, then this
 * device's id, so only messages addressed to this device are handled.
 */
package com.talnodex.userdefined.pushreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.data.UserInfo;
import com.talnodex.enums.RankLevel;
import com.talnodex.log.Logger;
import com.talnodex.userdefined.myachievement.AchievementHelper;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.ixnofen.push.config.PushConfig;
import com.ixnofen.push.message.MessageType;
import com.ixnofen.push.message.PushControl;

public class PushReceiver extends BroadcastReceiver {
    private final String TAG = "PushReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!PushConfig.permitted) {
            return;
        }
        if (intent == null) {
            return;
        }
        if ("talnodex.intent.action.MESSAGE_RECEIVE".equals(intent.getAction())) {
            // The extras carry the topic, the raw payload bytes, the QoS (default 0) and the
            // retained flag (default false); QoS and retained play no part in routing.
            onMessageReceived(context, intent.getStringExtra("pushMessageBaseReceiver_key_topicName")
                    , intent.getByteArrayExtra("pushMessageBaseReceiver_key_message")
                    , intent.getIntExtra("pushMessageBaseReceiver_key_Qos", 0)
                    , intent.getBooleanExtra("pushMessageBaseReceiver_key_retained", false));
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || "talnodex.intent.action.CONNECT".equals(intent.getAction())) {
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                // The stored permission defaults to true when it was never saved, and the reloaded
                // flag governs every later broadcast.
                PushConfig.permitted = context.getSharedPreferences(
                        "push_shared_permission", Context.MODE_PRIVATE).getBoolean(
                        "key_permission_shared", true);
                Logger.info(TAG, "isPermission = " + PushConfig.permitted);
            }
            PushControl.connect(context);
        }
    }

    public void onMessageReceived(Context context, String topic, byte[] message, int qos, boolean retained) {
        try {
            // For example, a device id of abc gives the suffix "/abc", so a logout topic must be
            // the LOGOUT type value followed by "/abc".
            String code = "/" + DeviceInfo.getDeviceId(context);
            // Any exception while decoding or inside either handler, including one from a null
            // topic or message, is caught and dropped without logging.
            String payload = new String(message, "utf-8");
            if (topic.equals(MessageType.LOGOUT.getValue() + code)) {
                handleLogoutMessage(context, payload);
            } else if (topic.equals(MessageType.INTEGRAL.getValue() + code)) {
                handleIntegralMessage(context, payload);
            }
        } catch (Exception e) {
        }
    }


    private void handleLogoutMessage(Context context, String payload) {
        try {
            Logger.info(TAG, "onLogoutMessage" + payload);
            JsonObjectWrapper json = new JsonObjectWrapper(payload);
            if (json.hasKey("code") && json.getString("code").equals(UserInfo.getUserInfo().getUid())
                    && json.hasKey("time")) {
                long time = json.getLong("time");
                UserInfo info = UserInfo.getUserInfo();
                // Only a time newer than the user's lastupdateon triggers a kick-out, so an older
                // or replayed message leaves the session alone; for example, time 2000 against
                // lastupdateon 1500 goes ahead.
                if (info != null && time > info.getLastupdateon()) {
                    Logger.info(TAG, "last time: " + info.getLastupdateon() + " , new time: " + time);
                    int type = 0;
                    if (json.hasKey("type")) {
                        type = json.getInt("type");
                    }
                    // A missing type counts as 0 and shows the log_in_another_device text; type 1
                    // shows invalid_account; any other type does nothing.
                    if (type == 0) {
                        LogoutUtil.kickOutToLogin(context, context.getResources().getText(R.string.log_in_another_device).toString());
                    } else if (type == 1) {
                        LogoutUtil.kickOutToLogin(context, context.getResources().getText(R.string.invalid_account).toString());
                    }
                }
            }
        } catch (JsonException e) {
            Logger.info(TAG, "onLogoutMessage exception: " + android.util.Log.getStackTraceString(e));
        }
    }

    private void handleIntegralMessage(Context context, String msg) {
        Log.i(TAG, "Push Message:" + msg);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(msg);
                if (jsonObjectWrapper.hasKey("integralType")) {
                    int integralType = jsonObjectWrapper.getInt("integralType");
                    int integralLevel = jsonObjectWrapper.getInt("integralLevel");
                    // Only integralType 1004 updates the grade achievement, using the rank that
                    // RankLevel maps from integralLevel.
                    if (1004 == integralType) {
                        RankLevel rankLevel = RankLevel.fromLevel(integralLevel);
                        AchievementHelper.updateGradeAchievement(context, rankLevel.getRank(), integralLevel);
                    }
                }
            } catch (JsonException e) {
            }

        }
    }
}
