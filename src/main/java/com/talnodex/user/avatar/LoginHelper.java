/*
 * Account bookkeeping around login: input checks, switching local state to a new account, and
 * applying server results. resetAccount is the shared first step of the register, login and
 * enterprise-code paths. It records the uid, resets cached databases, clears IM settings and
 * stores the phone and password digest, and each path then saves its own result data.
 * onLoginSuccess also compares the earlier owner flag and org code with the new ones, reapplies
 * server config and ends with BaseManager.notifyUserChanged.
 */
package com.talnodex.user.avatar;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.AppInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.im.core.config.ImConfig;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.BaseManager;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.net.user.entity.RegisterResultData;
import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.server.ConfigHandler;
import com.talnodex.user.entity.Guest;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.CryptoUtils;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.UserSettingSync;
import com.talnodex.util.cache.DiskCache;
import com.talnodex.util.database.DbOperator;
import com.lidroid.xutils.DbUtils;
import com.ixnofen.push.message.PushControl;

import java.util.List;

public class LoginHelper {
    /**
     * Accepts exactly 11 digits starting with 1, such as "12345678901"; ten digits, any non-digit,
     * null and empty all fail.
     */
    public static boolean isValidPhone(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return string.matches("^1\\d{10}$");
    }

    /**
     * Needs six or more ASCII letters and digits with at least one of each: "abc123" passes, while
     * "abcdef" and "abc 12" fail.
     */
    public static boolean isValidPassword(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return string.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{6,}$");
    }

    /**
     * string is the uid, string2 the phone and string3 the password digest; an empty phone or
     * digest leaves the stored value as it was.
     */
    public static void resetAccount(String string, String string2, String string3) {
        AppInfo appInfo = AppInfo.getInstance();
        DbOperator.removeDefaultInstance(SOSApplication.getAppContext());
        appInfo.setLastLoginUid(string);
        DatabaseManager.reset();
        LoginHelper.clearSettings();
        // Drop cached database handles so the next access opens the new account's databases
        synchronized (LoginHelper.class) {
            DbUtils.closeMap();
            DbOperator.clearInstances();
        }
        if (!TextUtils.isEmpty(string2)) {
            appInfo.setSavedPhoneNumber(string2);
        }
        // The per-uid record is only updated when it already exists; this method creates none.
        UserInfo userInfo = UserInfo.getUserInfo(string);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(string2)) {
                userInfo.setTelPhone(string2);
            }
            if (!TextUtils.isEmpty(string3)) {
                userInfo.setSavedPasswordMD5(string3);
            }
        }
    }

    /**
     * Register path: reset to the uid from the result with the entered phone and digest, then
     * store the register result.
     */
    public static void onRegisterSuccess(Context context, String string, String string2, RegisterResultData registerResultData) {
        LoginHelper.resetAccount(registerResultData.getUid(), string, string2);
        UserInfo.saveRegisterResultData(registerResultData);
    }

    public static void onLoginSuccess(Context context, String string, String string2, LoginResultData loginResultData) {
        LoginHelper.resetAccount(loginResultData.getUid(), string, string2);
        AppInfo appInfo = AppInfo.getInstance();
        appInfo.setLastUserLogout(false);
        appInfo.setEverUserLogin(true);
        UserInfo previousInfo = UserInfo.getUserInfo();
        // Read before saveLoginResultData so the comparison below sees the values stored for the
        // earlier session; with no earlier user both are null, which counts as no change.
        String previousIsOwner = previousInfo != null ? previousInfo.getIsOwner() : null;
        String previousOrgCode = previousInfo != null ? previousInfo.getOrgCode() : null;
        UserInfo.saveLoginResultData(loginResultData);
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo != null) {
            userInfo.setImStatus(0);
            ImConfig.initialized = false;
            new ConfigHandler(context.getApplicationContext()).applyConfig(userInfo.getConfData());
            PushControl.setPermission(context, true);
            // This compares the fresh owner flag and org code with the values stored before
            // saveLoginResultData. An empty earlier value is never counted as a change.
            boolean bl = (!TextUtils.isEmpty(previousIsOwner) && !previousIsOwner.equals(userInfo.getIsOwner()))
                    || (!TextUtils.isEmpty(previousOrgCode) && !previousOrgCode.equals(userInfo.getOrgCode()));
            // The changed-authority flag is set for every role; only the home list edit below
            // depends on the role.
            if (bl) {
                AppPreferences.setAuthorityChanged(true);
                // Two items go in front and four at the end. For example [A, B] becomes
                // [PROJECT_REPORT_ANAYLSE, WORK_ANALYSIS, A, B, WORK_TRAJECTORY, SIGN_MANAGE,
                // VISIT_RANK, NEW_CUSTOMER_RANK], because the second insert at index 0 lands
                // before the first.
                if (!ApiConfig.isAdminOrOwner()) {
                    List<FirstPageItem> list = FirstPageManager.loadSavedItems();
                    list.add(0, new FirstPageItem(FirstPageItem.TYPE_WORK_ANALYSIS, null, null, 0));
                    list.add(0, new FirstPageItem(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE, null, null, 0));
                    list.add(new FirstPageItem(FirstPageItem.TYPE_WORK_TRAJECTORY, null, null, 0));
                    list.add(new FirstPageItem(FirstPageItem.TYPE_SIGN_MANAGE, null, null, 0));
                    list.add(new FirstPageItem(FirstPageItem.TYPE_VISIT_RANK, null, null, 0));
                    list.add(new FirstPageItem(FirstPageItem.TYPE_NEW_CUSTOMER_RANK, null, null, 0));
                    FirstPageManager.saveItemsWithOptions(list, false, false);
                }
            }
            UserTrack.logLoginIn(userInfo.getEntCode(), userInfo.getAccount(), "dl", string);
            DiskCache.clearAll();
            String clientManagerInfo = userInfo.getClientManagerInfo();
            if (clientManagerInfo != null) {
                UserSettingSync.applySettings(clientManagerInfo);
            }
            // Called last, once user data, config and settings for the new account are in place.
            BaseManager.notifyUserChanged();
        }
    }

    /**
     * string2 becomes the uid. The phone in the result wins over the entered one when it is
     * non-empty, and a null digest leaves any saved password digest untouched.
     */
    public static void onEntCodeException(Context context, String string, String string2, EntCodeLoginData entCodeLoginData) {
        String telPhone = entCodeLoginData.getTelPhone();
        LoginHelper.resetAccount(string2, !TextUtils.isEmpty(telPhone) ? telPhone : string, null);
        AppInfo appInfo = AppInfo.getInstance();
        // Unlike onLoginSuccess, this marks the user as logged out while still recording that a
        // login happened.
        appInfo.setLastUserLogout(true);
        appInfo.setEverUserLogin(true);
        UserInfo.saveLoginEntCodeExceptionResultData(entCodeLoginData);
    }

    /**
     * Returns true when the stored owner flag or org code is non-empty and differs from the given
     * value, checked in that order; each branch logs its outcome under the TestAuthority tag.
     */
    private static boolean checkAuthorityChanged(String string, String string2) {
        String string3 = UserInfo.getUserInfo().getIsOwner();
        String string4 = UserInfo.getUserInfo().getOrgCode();
        Logger.debug("TestAuthority", string3 + ", " + string + ",,," + string4 + ", " + string2);
        if (!(TextUtils.isEmpty(string3) || string3.equals(string))) {
            Logger.debug("TestAuthority", "AuthorityChanged4");
            return true;
        }
        if (!(TextUtils.isEmpty(string4) || string4.equals(string2))) {
            Logger.debug("TestAuthority", "AuthorityChanged5");
            return true;
        }
        Logger.debug("TestAuthority", "AuthorityChanged6");
        return false;
    }

    public static void clearCachedData() {
        Guest.clear();
        ActivityCollector.finishAll();
    }

    /**
     * With no current user the uid becomes empty and both flags false; otherwise the uid is kept
     * and the user counts as ever logged in and as logged out.
     */
    public static void updateLoginState(Context context) {
        AppInfo appInfo = AppInfo.getInstance();
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo == null) {
            appInfo.setLastLoginUid("");
            appInfo.setEverUserLogin(false);
            appInfo.setLastUserLogout(false);
            return;
        }
        appInfo.setLastLoginUid(userInfo.getUid());
        appInfo.setEverUserLogin(true);
        appInfo.setLastUserLogout(true);
    }

    /**
     * Asks CryptoUtils for 18 minus the id length in extra characters, for example 3 for a
     * 15-character id.
     */
    public static String getPaddedDeviceId(Context context) {
        String string = DeviceInfo.getDeviceId(context);
        // Extend the device id to 18 characters
        return string + CryptoUtils.generateString(18 - string.length());
    }

    /**
     * resetAccount calls this so the conversation, friend and IM customer settings of one account
     * don't carry over to the next.
     */
    public static void clearSettings() {
        SOSApplication.getInstance().setCustomerConversations(null);
        SOSApplication.getInstance().setFriendSettings(null);
        IMCustomerSettings.setSettingsMap(null);
    }
}
