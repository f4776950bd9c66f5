/*
 * Handles the invite-code HTTP response for InviteFriend. A failure is only logged. A success
 * parses the body as JSON, stores its imData string in inviteText and signals the activity's
 * uiHandler: message 2 when the text is non-empty, and message 3 when the body is empty, imData is
 * empty or parsing throws. Each send is skipped while uiHandler is null.
 */
package com.talnodex.activity;

import android.text.TextUtils;
import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import org.apache.http.Header;
import org.json.JSONObject;

class InviteCodeResponseHandler extends JsonResponseHandler {
    final InviteFriend friend;

    InviteCodeResponseHandler(InviteFriend friend) {
        this.friend = friend;
    }

    @Override // com.talnodex.http.JsonResponseHandler
    public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
        Logger.error(this.friend.logTag, StringResources.getString(R.string.huoquyaoqingmashibai));
    }

    @Override // com.talnodex.http.JsonResponseHandler
    public void onSuccess(int i, Header[] headers, String responseBody) {
        try {
            try {
                // An empty body sends message 3 but does not return, so parsing still runs;
                // parsing an empty body throws, and the catch below then sends message 3 again.
                if (TextUtils.isEmpty(responseBody)) {
                    Log.e(this.friend.logTag, "responseString 为空");
                    if (this.friend.uiHandler != null) {
                        this.friend.uiHandler.sendEmptyMessage(3);
                    }
                }
                JSONObject resultData = new JSONObject(responseBody);
                if (resultData != null) {
                    // getString throws when imData is missing, so that case also ends in the catch
                    // with message 3.
                    this.friend.inviteText = resultData.getString("imData");
                    if (TextUtils.isEmpty(this.friend.inviteText)) {
                        Logger.error(this.friend.logTag, StringResources.getString(R.string.huoquyaoqingmaweikong));
                        if (this.friend.uiHandler != null) {
                            this.friend.uiHandler.sendEmptyMessage(3);
                        }
                    } else if (this.friend.uiHandler != null) {
                        this.friend.uiHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Logger.error(this.friend.logTag, StringResources.getString(R.string.huoquyaoqingma_shujuchucuo));
                if (this.friend.uiHandler != null) {
                    this.friend.uiHandler.sendEmptyMessage(3);
                }
                e.printStackTrace();
            }
        } catch (Throwable th) {
            throw th;
        }
    }
}
