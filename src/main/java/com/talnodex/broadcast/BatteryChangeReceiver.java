/*
 * Handles each broadcast it receives, without reading the intent. For a local account, it builds a
 * system card message with fixed battery-reminder texts and hands its JSON to CardManager for
 * async processing. A static timestamp limits this to once per five minutes per process. Before
 * sending, the card's content object is flattened into a JSON string field.
 */
package com.talnodex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.talnodex.config.ApiConfig;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.waiqin.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到广播之后插入一条系统消息，"手机电量过低，请保持及时充电"，五分钟内最多插入一次。
 */
public class BatteryChangeReceiver extends BroadcastReceiver {
    /**
     * Static, so the limit is shared by all receiver instances and starts over when the process
     * restarts. The initial 0 lets the first broadcast through.
     */
    private static long lastReportTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ApiConfig.isLocalAccount()) {
            long now = System.currentTimeMillis();
            // 300000 ms is five minutes. Example: reports at 0 and 299999 ms give one card, and
            // one at 300000 ms gives a second.
            if ((now - lastReportTime) >= 300000) {
                lastReportTime = now;
                buildBatteryAlarm();
            }
        }

    }

    private ImCard buildBatteryAlarm() {
        ImCard mCardvo = new ImCard();
        // A random UUID gives each card its own code.
        mCardvo.setCode(UUID.randomUUID().toString());
        mCardvo.setUid(UserInfo.getUserInfo().getUid());
        mCardvo.setMsgtype("oa");
        mCardvo.setCreateon(System.currentTimeMillis());
        mCardvo.setAction("10");
        mCardvo.getContent().setWork(StringResources.getString(R.string.dingweitixing));
        mCardvo.setType(10004);
        mCardvo.getContent().setIsValidate(10004);
        mCardvo.getContent().getBody().setTitle(StringResources.getString(R.string.shoujidianliangguodi));
        mCardvo.getContent().getBody().setText(StringResources.getString(R.string.qingbaochijishichongdian));
        // If flattening throws a JSONException, toJsonWithContent returns null and that null is
        // what gets passed on.
        CardManager.processCardAsync(toJsonWithContent(mCardvo));
        return mCardvo;
    }

    // 把content对象转成字符串字段
    private String toJsonWithContent(ImCard imCardvo) {
        // Gson writes content as a nested object. The next steps replace it with its own JSON
        // text, so content:{...} becomes content:"{...}".
        String json = new Gson().toJson(imCardvo);
        String result = null;
        try {
            JSONObject object = new JSONObject(json);
            JSONObject sub = object.getJSONObject("content");
            object.remove("content");
            object.put("content", sub.toString());
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
