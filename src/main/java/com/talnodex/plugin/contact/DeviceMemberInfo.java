/*
 * Extends the contact entry with a member's nickname, phone and avatar data. It keeps its own
 * device id and emits only its own fields as JSON.
 */
package com.talnodex.plugin.contact;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceMemberInfo extends CategoryItem {
    private String deviceId2;
    private String nickName;
    private String telPhone;
    private String headUrl;
    private String headThumbnailUrl;
    private String headDefaultIndex;

    @Override
    public void setDeviceId(String deviceId) {
        // The device id goes into this class's own field, so the inherited deviceId stays unset.
        this.deviceId2 = deviceId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeadThumbnailUrl(String headThumbnailUrl) {
        this.headThumbnailUrl = headThumbnailUrl;
    }

    public void setHeadDefaultIndex(String headDefaultIndex) {
        this.headDefaultIndex = headDefaultIndex;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("deviceId", deviceId2);
            jo.put("nickName", nickName);
            jo.put("telPhone", telPhone);
            jo.put("headUrl", headUrl);
            jo.put("headThumbnailUrl",headThumbnailUrl);
            jo.put("headDefaultIndex", headDefaultIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
