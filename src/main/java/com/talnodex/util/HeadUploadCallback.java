/*
 * Handles the server reply to the avatar upload posted by AvatarHelper. On success it takes the
 * returned "imageUrls" string, stores it on the user record and on the IM friend entry found by
 * uid, then calls the listener's onSuccess; on failure it logs the status code and calls
 * onFailure.
 */
package com.talnodex.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;

class HeadUploadCallback extends ResultResponseHandler<JsonElement> {
    final AvatarHelper helper;
    /**
     * Optional listener that may be null, so both outcomes check it before calling.
     */
    final HeadUploadListener callback;

    HeadUploadCallback(AvatarHelper helper, HeadUploadListener callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> o,String entity){
        // The handler's type parameter lets the base class parse the response into a
        // ResponseResult holding JSON.
        onUploadSuccess(o,entity);
    }
    protected void onUploadSuccess(ResponseResult<JsonElement> o, String entity) {
        Logger.error("image", "UploadEmplPhoto onSuccess, entity="+o+", result="+o.getResult());
        // The converted data must be a JSON object with a string "imageUrls" member; this server
        // value replaces the local header URL that updateHeadUrl set earlier.
        JsonObject jsonObject = o.getConvertedData().getAsJsonObject();
        String imageUrls = jsonObject.get("imageUrls").getAsString();

        UserInfo.getUserInfo().setHeaderUrl(imageUrls);
        // 同时更新im的头像url

        IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, UserInfo.getUserInfo().getUid());
        // Unlike updateHeadUrl, the friend is looked up by UID rather than by the lower-cased
        // login id.
        if (imFriend != null
                && EntMemberManager.getInstance().updateHeadUrl(imFriend, imageUrls)) {
            imFriend.setHeadUrl(imageUrls);
            Logger.debug("IM", "friend's head img is modified");
        }

        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean isBizZero,String result) {
        Logger.error("image", "UploadEmplPhoto onFailure,statusCode="+statusCode);
        if (callback != null) {
            callback.onFailure();
        }
    }
}
