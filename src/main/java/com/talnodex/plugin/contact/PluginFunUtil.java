/*
 * Static helpers that open chat, contact and customer screens, first checking that the target
 * exists locally and showing a short toast when it does not. Member checks and chat ids both pass
 * through addEntCodePrefix, so a bare id and an already prefixed one resolve to the same lowercase
 * login id. Customer existence is a query on the local v30_md_customer table, and member existence
 * is a lookup in EntMemberManager.
 */
package com.talnodex.plugin.contact;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

public class PluginFunUtil {

    /**
     * Returns a lowercase login id. Null or empty input gives an empty string, and an id without
     * "__" gets the current enterprise code plus "__" in front. An id that already contains "__"
     * is only lowercased. With enterprise code "ent1", "U100" gives "ent1__u100".
     */
    public static String addEntCodePrefix(String userId) {
        if (userId == null || userId.length() <= 0) {
            userId = "";
        } else if (!userId.contains("__")) {
            userId = UserInfo.getUserInfo().getEntCode() + "__" + userId;
        }

        return userId.toLowerCase();
    }

    /**
     * Returns the text after the first "__", or an empty string when the id is null, empty or has
     * no "__". For example, "ent1__u100" gives "u100", while a bare "u100" gives "". Case is left
     * unchanged.
     */
    public static String stripEntCodePrefix(String userId) {
        if (userId == null || userId.length() <= 0 || !userId.contains("__")) {
            userId = "";
        } else {
            userId = userId.substring(userId.indexOf("__") + 2, userId.length());
        }

        return userId;
    }

    public static void initiateChat(Context mContext, String userId, String nickName) {
        Logger.info("PluginFunUtil", " initiateChat deviceId:" + userId + ";nickName" + nickName);

        // The membership check prefixes the id itself, but the chat screen still needs the
        // prefixed form, so the id is prefixed again here.
        if (hasMember(userId)) {
            userId = addEntCodePrefix(userId);
            Intent intent1 = new Intent(mContext, ChatActivity.class);
            intent1.putExtra("userId", userId);
            intent1.putExtra("nick", nickName);
            mContext.startActivity(intent1);
        } else {
            ToastUtil.showShortToast(mContext, StringResources.getString(R.string.renyuanbucunzai));
        }
    }

    public static void openCustomerDetail(Context context, String custId) {
        Logger.info("PluginFunUtil", " openCustomerDetail customerCode:" + custId);

        if(hasCustomer(custId)) {
            Intent intent = new Intent();
            intent.setClass(context, CustomerDetailActivity.class);
            intent.putExtra("code", custId);
            context.startActivity(intent);
        }else{
            ToastUtil.showShortToast(context, StringResources.getString(R.string.kehubucunzai));
        }
    }

    public static boolean hasCustomer(String custId) {
        Logger.info("PluginFunUtil", " hasCustomer code:" + custId);

        DbOperator operator = DbOperator.getInstance(SOSApplication.getAppContext());

        // Only rows whose status is '0' count, so a customer stored with any other status is
        // reported as missing.
        final String SQL = "code=? and status='0'";
        final String[] SQLARGS = {custId};
        Cursor c = operator.query("v30_md_customer", null, SQL, SQLARGS, null,
                null, null);

        boolean ret = false;
        if (c != null) {
            // moveToFirst is true when at least one row matched, and a null cursor leaves the
            // result false.
            ret = c.moveToFirst();
            c.close();
        }
        return ret;
    }

    public static void openUserDetailByEmpCode(Context context, String empCode){
        Logger.info("PluginFunUtil", " openUserDetail empCode:" + empCode);

        // Looks the friend up by user code rather than login id, then hands the screen the
        // friend's login id.
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, empCode);
        if (friend == null) {
            ToastUtil.showShortToast(context, StringResources.getString(R.string.renyuanbucunzai));
            return;
        }

        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.putExtra("im_contact_id", friend.getLoginId());
        context.startActivity(intent);
    }

    public static void openUserDetailByDeviceId(Context context, String deviceId) {

        Logger.info("PluginFunUtil", " openUserDetail deviceId:" + deviceId);
        if(hasMember(deviceId)){
            String loginId = addEntCodePrefix(deviceId);
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("im_contact_id", loginId);
            context.startActivity(intent);
        }else{
            ToastUtil.showShortToast(context, StringResources.getString(R.string.renyuanbucunzai));
        }
    }

    private static boolean hasMember(String userId) {
        String loginId = addEntCodePrefix(userId);
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, loginId);
        return friend != null;
    }

}
