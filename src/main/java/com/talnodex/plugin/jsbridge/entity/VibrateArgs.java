package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of device.notification.vibrate: the duration in milliseconds.
 */
public class VibrateArgs {

    private long duration;

    public long getDuration() {
        return duration;
    }
}
