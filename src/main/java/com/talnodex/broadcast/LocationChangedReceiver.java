/*
 * On each broadcast, checks whether the network location provider is enabled. When it is off and
 * the account is local, it builds a system card with location-failure texts and passes its JSON to
 * CardManager for async processing. A static timestamp allows at most one card per second. The
 * content object is turned into a JSON string field, as in the battery receiver. Any exception
 * during the check is caught and printed, so onReceive does not throw.
 */
package com.talnodex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.talnodex.config.ApiConfig;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.waiqin.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位变化，网络定位不可用时插入一条定位失败的系统消息
 */
public class LocationChangedReceiver extends BroadcastReceiver {
    /**
     * Static and process-wide; the initial 0 lets the first failure through.
     */
    private static long lastReportTime=0;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider is tested; the state of the GPS provider is not read here.
            boolean networkLocationFailed = !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (networkLocationFailed) {
                Logger.error("LocationChangedReceiver", "~~~~provider failed");
                if (ApiConfig.isLocalAccount()) {
                    Logger.error("LocationChangedReceiver", "" + lastReportTime);
                    long now = System.currentTimeMillis();
                    // 1000 ms window. Example: failures at 0 and 999 ms give one card, and one at
                    // 1000 ms gives a second.
                    if ((now - lastReportTime) >= 1000) {
                        lastReportTime = now;
                        buildLocationAlarm();
                    }
                }

            }
        }catch (Exception e){
            // Exceptions from the provider check or from card building are printed and swallowed.
            e.printStackTrace();
        }
    }

    private ImCard buildLocationAlarm() {
        ImCard mCardvo = new ImCard();
        mCardvo.setCode(UUID.randomUUID().toString());
        mCardvo.setUid(UserInfo.getUserInfo().getUid());
        mCardvo.setMsgtype("oa");
        mCardvo.setCreateon(System.currentTimeMillis());
        mCardvo.setAction("10");
        mCardvo.getContent().setWork(StringResources.getString(R.string.dingweitixing));
        // Type and isValidate are both 10003 here, where the battery card uses 10004.
        mCardvo.setType(10003);
        mCardvo.getContent().setIsValidate(10003);
        mCardvo.getContent().getBody().setTitle(StringResources.getString(R.string.dingweishibai));
        mCardvo.getContent().getBody().setText(StringResources.getString(R.string.nindegpsyiguanbi_));
        CardManager.processCardAsync(toJsonWithContent(mCardvo));
        return mCardvo;
    }
    // 把content对象转成字符串字段
    private String toJsonWithContent(ImCard imCardvo) {
        // Gson writes content as a nested object. The next steps swap it for its JSON text; on a
        // JSONException the result stays null.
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
