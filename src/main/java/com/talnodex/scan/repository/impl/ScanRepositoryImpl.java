/*
 * Implements the scan data layer on top of the UserInfo singleton, Gson and the PC request
 * classes. parseScanResult tries three readings in order: a LoginInfo with a pc key, any
 * FriendInfo object, then a java.net.URL. It returns the first that succeeds, or null. The login
 * methods store, read and clear the pc key, OS type name and login time in UserInfo, and the
 * request methods pass the caller's listener to PcLoginRequest or PcConfirmRequest.
 */
package com.talnodex.scan.repository.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.net.pc.request.PcConfirmListener;
import com.talnodex.net.pc.request.PcConfirmRequest;
import com.talnodex.net.pc.request.PcLoginListener;
import com.talnodex.net.pc.request.PcLoginRequest;
import com.talnodex.scan.repository.ScanRepository;
import com.talnodex.scan.result.FriendInfo;
import com.talnodex.scan.result.LoginInfo;
import com.talnodex.scan.result.ScanResult;
import com.talnodex.scan.result.ScanResultAddFriend;
import com.talnodex.scan.result.ScanResultLoginInfo;
import com.talnodex.scan.result.ScanResultUrl;
import com.talnodex.util.UserSettingSync;

import java.net.URL;

public class ScanRepositoryImpl implements ScanRepository {
    @Override
    @Nullable
    public ScanResult parseScanResult(@Nullable String content) {
        ScanResult scanResult = null;
        // Null or empty content returns null straight away, without any parsing.
        if (TextUtils.isEmpty(content)) {
            return scanResult;
        }
        LoginInfo loginInfo;
        try {
            // Gson maps any JSON object to LoginInfo, even with no matching keys, so only a
            // result that carries a pc key is taken as a login result.
            loginInfo = new Gson().fromJson(content, LoginInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            loginInfo = null;
        }
        // For example, {"pcKey":"k1","osTypeName":"w"} returns here as a login result, while
        // {"osTypeName":"w"} has no pc key and goes on to the friend parse.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getPcKey())) {
            scanResult = new ScanResultLoginInfo(loginInfo);
            return scanResult;
        }
        FriendInfo friendInfo;
        try {
            // Tried only after the LoginInfo parse gave null, threw, or had no pc key.
            friendInfo = new Gson().fromJson(content, FriendInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            friendInfo = null;
        }
        // FriendInfo declares no fields, so any content Gson reads as an object gives a non-null
        // result here. Only text that Gson rejects or maps to null reaches the URL check.
        if (friendInfo != null) {
            scanResult = new ScanResultAddFriend(friendInfo);
            return scanResult;
        }
        //url类型最后进行判断
        URL url;
        try {
            // The URL constructor throws MalformedURLException for text without a known protocol,
            // such as abc, and the method then returns null.
            url = new URL(content);
        } catch (Exception e) {
            e.printStackTrace();
            url = null;
        }
        if (url != null) {
            scanResult = new ScanResultUrl(url);
            return scanResult;
        }
        return scanResult;
    }

    @Override
    public void saveLoginInfo(LoginInfo loginInfo) {
        if(loginInfo != null){
            UserInfo userInfo = UserInfo.getUserInfo();
            userInfo.setPcKey(loginInfo.getPcKey());
            userInfo.setPcOsTypeName(loginInfo.getOsTypeName());
        }
    }

    @Override
    public LoginInfo getLoginInfo() {
        // Always builds a new LoginInfo, even when clearLoginInfo has set the fields to empty
        // strings, so callers never get null.
        UserInfo userInfo = UserInfo.getUserInfo();
        String osTypeName = userInfo.getPcOsTypeName();
        String pcKey = userInfo.getPcKey();
        return new LoginInfo(pcKey,osTypeName);
    }

    @Override
    public void loginPc(LoginInfo loginInfo, Activity activity, PcLoginListener callback) {
        // With a null loginInfo no request starts, and the callback is never called.
        if(loginInfo != null){
            PcLoginRequest.startPcLogin(activity,loginInfo.getPcKey(),loginInfo.getOsTypeName(),callback);
        }
    }

    @Override
    public void shareByType(Activity activity, PcConfirmListener callback) {
        PcConfirmRequest.startPcConfirm(activity,callback);
    }

    @Override
    public void notifyLoginChanged() {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(SOSApplication.getAppContext());
        Intent intent = new Intent();
        // LoginCallback sends this same action after a successful PC login.
        intent.setAction("com.talnodex.management.scanLoginPCClientLoginStatusChanged");
        bm.sendBroadcast(intent);
    }

    @Override
    public void clearLoginInfo() {
        UserInfo userInfo = UserInfo.getUserInfo();
        userInfo.setPcOsTypeName("");
        userInfo.setPcKey("");
        userInfo.setPcLoginSysTime(0L);
    }

    @Override
    public void enableNotification() {
        UserInfo userInfo = UserInfo.getUserInfo();
        // Writes the flag that NotificationPresenterImpl.loadNotificationState reads back.
        userInfo.setNotificationEnableOnPcClientLogin(true);

        UserSettingSync.uploadPcLoginNotification();
        userInfo.isNotificationEnable();
    }

    @Override
    public void disableNotification() {
        UserInfo userInfo = UserInfo.getUserInfo();
        userInfo.setNotificationEnableOnPcClientLogin(false);

        UserSettingSync.uploadPcLoginNotification();
        userInfo.isNotificationEnable();
    }
}
