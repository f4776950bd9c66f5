package com.talnodex.im.model;

import android.content.Context;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.talnodex.im.hxsdk.ImConfig;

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

    /**
     * Starts the chat SDK in the main process (ImConfig.init with the app's configuration) and
     * registers the app's message listener with it. Call once, at application start, before
     * registerGroupListener.
     */
    public void init() {
        ImConfig config = ImConfig.getInstance() != null ? ImConfig.getInstance() : new AppImConfig();
        if (config.init(mContext)) {
            EMClient.getInstance().chatManager().addMessageListener(new ImMessageListener(new ReceiveMessageHandler(mContext)));
        }
    }

    public void registerGroupListener() {
        // 注册对群组的监听
        if (new com.talnodex.im.IMSdkChecker().isAvailable(mContext)) {
            // Each call adds the same listener again; call once per instance.
            EMClient.getInstance().groupManager().addGroupChangeListener(mGroupChangeListener);
        }
    }


}
