/*
 * Builds the single unread-notice notification (id 1) from the count in NoticeDataManager and ties
 * the repeating reminder alarm to it. showNoticeNotification reads the count, shows or clears the
 * notification, and then posts NewNoticeMessage on the default EventBus whether or not anything
 * was shown. A positive count shows a notification that opens NoticeActivity and reschedules the
 * reminder; a count of zero or less removes both.
 */
package com.talnodex.userdefined.pushreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talnodex.messages.NewNoticeMessage;
import com.talnodex.userdefined.notice.NoticeActivity;
import com.talnodex.userdefined.notice.NoticeDataManager;
import com.talnodex.waiqin.R;

import de.greenrobot.event.EventBus;

public class NotificationHelper {

    private static void showNotification(Context context, int unreadNoticeCount, String contentTip, boolean cancelBeforeNotify) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (unreadNoticeCount > 0) {
            if (cancelBeforeNotify) {
                notificationManager.cancel(1);
            }

            // The count is turned into a string to fill the placeholder in notification_content;
            // for example, a count of 3 becomes "3".
            String contentStr = String.format(context.getString(R.string.notification_content), "" + unreadNoticeCount);

            Intent intent = new Intent(context, NoticeActivity.class);
            intent.putExtra("CREATE_FROM_NOTIFICATION", true);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
            // extras, so every tap opens NoticeActivity with CREATE_FROM_NOTIFICATION set.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationManager.notify(1, buildNotification(context, contentStr, pendingIntent));
            // The repeated ring/vibrate reminder runs while notices are unread (cancelled below).
            AutoRingScheduler.getInstance(context).scheduleAutoRing();
        } else {
            notificationManager.cancel(1);
            AutoRingScheduler.getInstance(context).cancelAutoRing();
        }
    }
    /**
     * Clears every notification this app has posted, not just id 1, and leaves the reminder alarm
     * scheduled.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    public static void showNoticeNotification(Context context, boolean cancelBeforeNotify) {
        NoticeDataManager noticeDataManager = new NoticeDataManager(context);
        int unreadNoticeCount = noticeDataManager.getUnReadNoticeCount();
        String contentTip = noticeDataManager.getLatestSendTime();
        showNotification(context, unreadNoticeCount, contentTip, cancelBeforeNotify);
        EventBus.getDefault().post(new NewNoticeMessage());
    }

    private static Notification buildNotification(Context context, String contentText, PendingIntent pendingIntent) {
        String contentTitle = context.getString(R.string.notification_title);
        String ticker = context.getString(R.string.notification_title);
        long when = System.currentTimeMillis();

        // Auto-cancel removes the notification once it is tapped; the title and the ticker both
        // use notification_title.
        Notification notification = new Notification.Builder(context).setAutoCancel(true)
                .setContentTitle(contentTitle).setContentText(contentText)
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.notify_icon)
                .setWhen(when).setTicker(ticker).getNotification();
        return notification;
    }
}
