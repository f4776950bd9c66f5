/*
 * Parses the JSON reply of a reset-password request. Any "result" other than "0" is turned into an
 * error toast, which a ShowErrorRunnable posts to ResetPasswordActivity's uiHandler.
 */
package com.talnodex.userdefined.setting;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.waiqin.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordResponseHandler extends JsonResponseHandler{

    final ResetPasswordActivity activity;

    ResetPasswordResponseHandler(ResetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error)
	{
        Logger.info("ResetPasswordActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger.info("ResetPasswordActivity", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + content);

        // An empty or null body is only logged and is treated as no error.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                String result = json.getString("result") != null ? json.getString("result")
                        : "";

                // "0" does nothing. "2" or "3" picks the zhanghaoyizaihongquantongzhuce_ message,
                // and any other value, for example "5", keeps fuwuqimang__qingshaohouzai.
                if (!result.equals("0")) {
                    String s = StringResources.getString(R.string.fuwuqimang__qingshaohouzai);
                    if (result.equals("2") || result.equals("3")) {
                        s = StringResources.getString(R.string.zhanghaoyizaihongquantongzhuce_);
                    }
                    final String toastMsg = s;
                    // Posting through uiHandler makes the activity update and the toast run on
                    // that handler's thread and not inside the network callback.
                    activity.uiHandler.post(new ShowErrorRunnable(this,toastMsg));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}
}
