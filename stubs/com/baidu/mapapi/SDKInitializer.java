package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's {@code SDKInitializer}. There is no map engine to start, so
 * initializing does nothing.
 */
public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
