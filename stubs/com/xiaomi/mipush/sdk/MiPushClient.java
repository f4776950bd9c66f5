package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi MiPush SDK (not served). There is no push channel here, so no push
 * notification is ever shown and clearing them has nothing to do.
 */
public class MiPushClient {
    public static void clearNotification(Context context) {
    }
}
