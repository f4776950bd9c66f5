package com.talnodex.messages;

/**
 * EventBus event posted when the IM login and the loading of its data have ended, with whether
 * they succeeded.
 */
public class IMLoginEvent {

    public final boolean success;

    public IMLoginEvent(boolean success) {
        this.success = success;
    }
}
