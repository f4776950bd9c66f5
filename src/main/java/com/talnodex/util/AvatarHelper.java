/*
 * Keeps the signed-in user's avatar in step across the user record, the matching IM friend entry
 * and the server, and draws that avatar into image views. updateHeadUrl writes the new URL locally
 * first, then may post the file to the photo upload endpoint; HeadUploadCallback handles the reply
 * and reports it through HeadUploadListener. Both display methods share one fallback order: the
 * user record's resolved header URL, then the IM friend's head URL, then a default drawable chosen
 * from the uid. All state is read from the shared UserInfo.getUserInfo() and EntMemberManager
 * instances rather than held here.
 */
package com.talnodex.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;

import java.io.File;
import java.util.Locale;

public class AvatarHelper {

    /**
     * Local updates happen before any network call, so the new avatar shows even if the upload
     * later fails; the listener is reached only through the upload path.
     */
    public void updateHeadUrl(final String url, final Context context, final HeadUploadListener callback) {
        UserInfo userInfo = UserInfo.getUserInfo();
        String uid = userInfo.getUid();

        // 更新当前user的头像
        if (userInfo != null) {
            Logger.info("Test", "userinfo exist: " + userInfo.getHeaderUrl());
            // Only the last path segment is kept on the user record, e.g. "/sdcard/pics/me.jpg"
            // stores "me.jpg", while the friend entry below receives the full url.
            userInfo.setHeaderUrl(url.substring(url.lastIndexOf("/") + 1,
                    url.length()));
        } else {
            userInfo = UserInfo.getUserInfo();
            if (userInfo == null) {
                return;
            }
            userInfo.setHeaderUrl(url);
            Logger.info("Test", "userinfo not exist: " + uid);
        }

        // 更新当前user对应的imFriend的头像url
        String entCode = userInfo.getEntCode();
        // The IM login id is entCode and uid joined by two underscores and lower-cased with a
        // fixed English locale, so "ACME" and "U7" give "acme__u7" on any device language.
        String loginId = (entCode + "__" + uid).toLowerCase(Locale.ENGLISH);
        IMFriend imFriend = EntMemberManager.getInstance().getFriend(
                EntMemberSelectType.LOGIN_ID, loginId);
        if (imFriend != null) {
            // The in-memory friend object changes only after the manager reports success, so it
            // matches what the manager stored.
            if (EntMemberManager.getInstance().updateHeadUrl(imFriend, url)) {
                imFriend.setHeadUrl(url);
                Logger.info("Test", "friend's head img is modified");
            } else {
                Logger.info("Test", "friend's head img modified failed");
            }
        } else {
            Logger.info("Test", "friend: " + loginId + " not exist");
        }

        // The upload runs only when the role check returns false; otherwise the change stays local
        // and the callback is never invoked.
        if ((!ApiConfig.isRoleAllowed())) {
            uploadHeadImage(url, context, callback);
        }
    }

    /**
     * 上传头像文件
     */
    private void uploadHeadImage(String url, final Context context, final HeadUploadListener callback) {
        try {
            RequestParams params = new RequestParams();
            // The url is used as a local file path and sent as the multipart field "file"; an
            // exception while building or posting is printed and swallowed, so the listener gets
            // no failure call then.
            File file = new File(url);
            params.put("file", file);

            SOSApplication
                    .getHttpClient()
                    .post(context,
                            ApiConfig.uploadEmplPhotoUrl(),
                            params, new HeadUploadCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSelfAvatar(Context context, ImageView imageView) {
        // A fixed 90dp size, converted to pixels for the screen density.
        showSelfAvatarWithSize(context, imageView, DensityUtil2.dip2px(context, 90.0F));
    }

    public static void showSelfAvatarWithSize(Context context, ImageView imageView, int size) {
        // A null view makes the call do nothing.
        if (imageView != null) {

            UserInfo info = UserInfo.getUserInfo();
            String uid = info.getUid();

            IMFriend friendInfo = EntMemberManager.getInstance().getFriend(
                    EntMemberSelectType.LOGIN_ID, info.getImLoginId());

            //优先显示userinfo的headurl
            String headImageUrl = ApiConfig.resolveUrl(info.getHeaderUrl());

            // With no resolvable URL on the user record, fall back to the friend entry's head URL
            // passed through AvatarUrlUtil, or to empty when there is no friend entry.
            if (TextUtils.isEmpty(headImageUrl)) {
                if (friendInfo == null) {
                    headImageUrl = "";
                } else {
                    headImageUrl = friendInfo.getHeadUrl();
                    headImageUrl = AvatarUrlUtil.getAvatarUrl(headImageUrl);
                }
                if (!TextUtils.isEmpty(headImageUrl)) {
                    Logger.info("IM", "self info head 2: " + headImageUrl);
                    // 显示头像
                    SOSApplication
                            .getGlobalImageLoader()
                            .displayImage(
                                    headImageUrl,
                                    imageView,
                                    ImageOptions.create(size,
                                            ImTools.getDefaultAvatarRes(uid)));
                } else {
                    Logger.info("IM", "fetch user info fail1");
                    // 显示默认头像
                    int avatarResid = ImTools.getDefaultAvatarRes(uid);
                    String defaultAvatar = "drawable://" + avatarResid;
                    SOSApplication.getGlobalImageLoader().displayImage(defaultAvatar,
                            imageView,
                            ImageOptions.create(size,
                                            avatarResid));
                }
            } else {
                // 显示头像
                SOSApplication
                        .getGlobalImageLoader()
                        .displayImage(
                                headImageUrl,
                                imageView,
                                ImageOptions.create(size,
                                        ImTools.getDefaultAvatarRes(uid)));
            }
        }
    }

    /**
     * Same fallback order as showSelfAvatarWithSize, but with no size argument and no null check
     * on the view, using ImageOptions.withDefaultImage for the placeholder.
     */
    public static void showSelfAvatarAlt(Context context, ImageView imageView){
        UserInfo info = UserInfo.getUserInfo();
        String uid = info.getUid();
        IMFriend friendInfo = EntMemberManager.getInstance().getFriend(
                EntMemberSelectType.LOGIN_ID, UserInfo.getUserInfo().getImLoginId());

        //优先显示userinfo的headurl
        String headImageUrl = ApiConfig.resolveUrl(info.getHeaderUrl());
        if (TextUtils.isEmpty(headImageUrl)) {
            if (friendInfo == null) {
                headImageUrl = "";
            } else {
                headImageUrl = friendInfo.getHeadUrl();
                headImageUrl = AvatarUrlUtil.getAvatarUrl(headImageUrl);
            }
            if (!TextUtils.isEmpty(headImageUrl)) {
                Logger.info("IM", "self info head 2: " + headImageUrl);
                // 显示头像
                SOSApplication
                        .getGlobalImageLoader()
                        .displayImage(
                                headImageUrl,
                                imageView,
                                ImageOptions.withDefaultImage(ImTools.getDefaultAvatarRes(uid)));
            } else {
                Logger.info("IM", "fetch user info fail2");
                // 显示默认头像
                int avatarResid = ImTools.getDefaultAvatarRes(uid);
                String defaultAvatar = "drawable://" + avatarResid;
                SOSApplication.getGlobalImageLoader().displayImage(defaultAvatar,
                        imageView,
                        ImageOptions.withDefaultImage(avatarResid));
            }
        } else {
            // 显示头像
            SOSApplication
                    .getGlobalImageLoader()
                    .displayImage(
                            headImageUrl,
                            imageView,
                            ImageOptions.withDefaultImage(ImTools.getDefaultAvatarRes(
                                    uid)));
        }
    }
}
