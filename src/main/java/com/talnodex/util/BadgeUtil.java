/*
 * Sets the unread-count badge on the app icon. It first uses reflection to call
 * setMessageCount(int) on the notification's extraNotification object. If any step throws, it logs
 * the exception and falls back to broadcasting an APPLICATION_MESSAGE_UPDATE intent that carries
 * this app's launch component and the count.
 */
package com.talnodex.util;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobilesecuritysdk.deviceID.LOG;
import com.talnodex.log.Logger;

public class BadgeUtil {
    public static void updateBadge(Notification notification, Context context, Class<?> mainClass, int unreadMessageCount) {
        // update xiaomi badge
        try {
            // A Notification class without this field throws NoSuchFieldException here, which
            // sends control to the fallback; a null notification ends up there the same way,
            // through a NullPointerException.
            Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
            miuiNotification.getClass().
                    getDeclaredMethod("setMessageCount", int.class)
                    .invoke(miuiNotification, unreadMessageCount);
        } catch (Exception ex) {
            Logger.info("IM", "send xiaomi badge exception: " + LOG.getStackString(ex));
            // update other manufacturer badge

            String launchClassName = mainClass.getSimpleName();

            // The component is built as "package/SimpleName" from the class's simple name only, so
            // a launch class in a subpackage is not fully qualified.
            StringBuilder component = new StringBuilder()
                    .append(context.getPackageName())
                    .append("/")
                    .append(launchClassName);

            Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            intent.putExtra("android.intent.extra.update_application_component_name", component.toString());
            // The count is sent as text, so 5 becomes "5".
            intent.putExtra("android.intent.extra.update_application_message_text", String.valueOf(unreadMessageCount));
            context.sendBroadcast(intent);
        }
    }
}
