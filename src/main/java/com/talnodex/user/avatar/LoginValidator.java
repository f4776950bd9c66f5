/*
 * Builds the login request body and sends the validation request for the stored official account.
 */
package com.talnodex.user.avatar;

import android.content.Context;
import android.os.Handler;

import com.talnodex.log.Logger;
import com.talnodex.net.RequestTask;
import com.talnodex.splash.LoginApi;
import com.talnodex.util.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginValidator {
    /**
     * Puts the phone under telPhone and the password under password; on a JSONException the partly
     * filled object is returned rather than an error.
     */
    public static JSONObject buildLoginJson(Context context, String string, String string2, boolean bl) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("telPhone", string);
            jSONObject.put("password", string2);
            return jSONObject;
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return jSONObject;
        }
    }

    /**
     * Reads the account and password from AppPreferences and returns the RequestTask from
     * LoginApi.loginValidate.
     */
    public static RequestTask loginV40Validate(Context context, Handler handler) {
        Logger.info("LoginUtil", "loginV40Validate");
        JSONObject jSONObject = LoginValidator.buildLoginJson(context, AppPreferences.getOfficialAccount(), AppPreferences.getOfficialAccountPassword(), true);
        return new LoginApi(context, handler).loginValidate(jSONObject);
    }
}
