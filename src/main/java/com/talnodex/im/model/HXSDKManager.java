package com.talnodex.im.model;

import android.content.Context;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;

/**
 * 用于初始化和SDK有关业务内容
 *
 */
public class HXSDKManager {
    /**
     * Registers the group listener only when the SDK checker reports it available.
     */
    private static final String TAG = "HXSDKManager";
    Context mContext;
    private EMGroupChangeListener mGroupChangeListener = new GroupChangeListener(this);

    public HXSDKManager(Context context) {
        mContext = context;
    }

    public void registerGroupListener() {
        // 注册对群组的监听
        if (new com.talnodex.im.IMSdkChecker().isAvailable(mContext)) {
            // Each call adds the same listener again; call once per instance.
            EMClient.getInstance().groupManager().addGroupChangeListener(mGroupChangeListener);
        }
    }


}
