/*
 * Decides for each message whether dispatch through a SafeHandler continues; false stops it.
 */
package com.talnodex.base.handler;

import android.os.Message;

public interface MessageFilter {
    public abstract boolean filter(Message msg,SafeHandler handler);
}
