/*
 * Gathers the signed-in user's account, organisation and app details into one JSON object.
 * Account-only fields are added for local accounts, and an experience account is added for allowed
 * roles. When there is no user info, the object is returned empty.
 */
package com.talnodex.plugin.jsbridge;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.RequestHeaders;
import com.talnodex.data.UserInfo;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends JsResultHandler<Void> {

    final UserInfoHandlerFactory factory;

    UserInfoHandler(UserInfoHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(Void argument) {
        final Context context = SOSApplication.getAppContext();
        // The device code comes from the plugin activity, while the app version below uses the
        // application context.
        final String deviceCode = DeviceInfo.getDeviceCode(factory.plugin.activity);

        JSONObject result = new JSONObject();

        final UserInfo mUserinfo = UserInfo.getUserInfo();
        if (mUserinfo != null) {
            // The account value is sent under the deviceId key, and again as loginId for local
            // accounts.
            String deviceId = mUserinfo.getAccount();
            String entCode = mUserinfo.getEntCode();
            boolean isAdmin = ApiConfig.isAdminOrOwner();
            try {
                result.put("entCode", entCode);
                result.put("clientType", "ANDROID");
                result.put("deviceId", deviceId);
                result.put("deviceCode", deviceCode);
                // The admin flag is a string: "1" when ApiConfig.isAdminOrOwner is true, otherwise
                // "0".
                result.put("isAdmin", isAdmin ? "1" : "0");
                result.put("version", RequestHeaders.getAppVersion(context));
                result.put("orgCode", mUserinfo.getOrgCode());
                result.put("orgName", mUserinfo.getOrgName());
                result.put("isSysAdmin", mUserinfo.getIsSysAdmin());
                result.put("apiUrl", ApiConfig.getHost());

                if(ApiConfig.isLocalAccount()){
                    result.put("loginId", mUserinfo.getAccount());
                    result.put("sessionId", mUserinfo.getSessionId());
                    result.put("uid", mUserinfo.getUid());
                    result.put("empCode", mUserinfo.getEmpCode());
                }

                if (ApiConfig.isRoleAllowed()) {
                    // Role types four or five get the official account; other allowed roles get
                    // the saved demo phone number.
                    result.put("experienceAccount", ApiConfig.isRoleTypeFourOrFive()
                            ? AppPreferences.getOfficialAccount()
                            : AppPreferences.getSavedDemoPhoneNum());
                }

            } catch (JSONException e) {
                // A failed put is only logged; fields added before it remain in the returned
                // object.
                e.printStackTrace();
            }
        }

        return result;
    }

}
