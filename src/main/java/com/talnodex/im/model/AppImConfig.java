package com.talnodex.im.model;

import com.talnodex.im.hxsdk.ImConfig;
import com.talnodex.im.hxsdk.model.DefaultImEnvironment;
import com.talnodex.im.hxsdk.model.ImEnvironment;
import com.talnodex.im.hxsdk.model.MessageNotifier;

/**
 * The app's IM setup: the SDK runs in the main process and new messages are notified by
 * {@link ReceiveMessageNotifier}.
 */
class AppImConfig extends ImConfig {

    @Override
    protected ImEnvironment createEnvironment() {
        return new DefaultImEnvironment(context);
    }

    @Override
    protected MessageNotifier createImOptions() {
        return new ReceiveMessageNotifier();
    }
}
