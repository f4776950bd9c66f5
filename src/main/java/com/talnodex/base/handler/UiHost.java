package com.talnodex.base.handler;

import android.os.Message;

/**
 * Contains methods to handle message.
 * 界面层需要实现的接口
 */
public interface UiHost {
    /**
     * Whether can update UI, is supposed to be judged the status of host.
     */
    public abstract boolean isUIValid();

    /**
     * Called on the main thread and only while isUIValid returns true.
     */
    public abstract void handleMessage(Message msg);
}
