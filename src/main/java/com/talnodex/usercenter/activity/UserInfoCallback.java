/*
 * Handles the reply to the request made by FetchUserInfoTask. On a successful result it copies
 * name, title and email from the JSON data object into the shared UserInfo. It then posts
 * RefreshUserInfoTask to the uiHandler of UserEditActivity to redraw. Failures are ignored, which
 * leaves the screen showing the locally held values.
 */
package com.talnodex.usercenter.activity;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.data.UserInfo;

import org.json.JSONObject;

class UserInfoCallback extends ResultResponseHandler<JsonElement> {

    final FetchUserInfoTask owner;

    UserInfoCallback(FetchUserInfoTask task) {
        owner = task;
    }

    @Override
    protected void onFailure(int errorNo, boolean isException, String strMsg) {

    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> response, String content) {
        handleUserInfoResponse(response,content);
    }

    protected void handleUserInfoResponse(ResponseResult<JsonElement> response,
                                          String content) {
        if (response.isSuccess()) {
            // 解析出更新的信息
            try {
                // 拿到data字符
                JSONObject parse = new JSONObject(content);
                // A missing data object makes optJSONObject return null, so the next line throws.
                // The catch swallows that, as it does malformed JSON, and no refresh is posted.
                JSONObject data = parse.optJSONObject("data");
                // optString gives an empty string for a missing key, so a missing title or email
                // is then shown as unset by refreshUserInfoUI.
                UserInfo.getUserInfo().setName(data.optString("name"));

                UserInfo.getUserInfo().setTitle(data.optString("title"));
                UserInfo.getUserInfo().setEmail(data.optString("email"));

                // Posting through uiHandler runs the redraw on that handler's thread rather than
                // on the callback's thread.
                owner.activity.uiHandler.post(new RefreshUserInfoTask(this));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
