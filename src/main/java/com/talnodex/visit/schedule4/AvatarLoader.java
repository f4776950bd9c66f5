/*
 * Shows avatars through the application's global image loader, with each image size converted from
 * dp to pixels. A user avatar is found by looking up the member by user code, and a department
 * avatar always uses one fixed drawable.
 */
package com.talnodex.visit.schedule4;

import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

public class AvatarLoader {
    /**
     * headSize is in dp. A code with no matching member falls back to an empty URL and the
     * delete_user_head drawable, so the view still gets a placeholder.
     */
    public static void showUserAvatar(String code, ImageView ivUserHead, int headSize) {
        EntMemberManager memberManger = EntMemberManager.getInstance();
        IMFriend imFriend = memberManger.getFriend(EntMemberSelectType.USER_CODE, code);
        if (imFriend != null) {
            // The head URL is resolved through ApiConfig, and the placeholder icon is chosen from
            // the member's login id.
            SOSApplication.getGlobalImageLoader().displayImage(ApiConfig.resolveUrl(imFriend.getHeadUrl()), ivUserHead,
                    ImageOptions.create(DensityUtil2.dpToPx(SOSApplication.getAppContext(), headSize),
                            ImTools.getChatHeadIcon(imFriend.getLoginId())));
        } else {
            // 找不到该员工的数据
            SOSApplication.getGlobalImageLoader().displayImage("", ivUserHead,
                    ImageOptions.create(DensityUtil2.dpToPx(SOSApplication.getAppContext(), headSize),
                            R.drawable.delete_user_head));
        }
    }

    /**
     * No URL is used here; only the dept_headicon drawable is passed, sized from headSize in dp.
     */
    public static void showDeptAvatar(ImageView ivUserHead, int headSize) {
        SOSApplication.getGlobalImageLoader().displayImage("", ivUserHead,
                ImageOptions.create(DensityUtil2.dpToPx(SOSApplication.getAppContext(), headSize),
                        R.drawable.dept_headicon));
    }
}
