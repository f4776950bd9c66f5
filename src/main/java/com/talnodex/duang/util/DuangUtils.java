package com.talnodex.duang.util;

import android.os.Handler;
import android.os.Looper;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.DuangDialogFragment;
import com.talnodex.util.StatsFormatter;

import de.greenrobot.event.EventBus;

/**
 * Shared state of the duang part: the lock every duang database read and write holds, the unread
 * badge count (duangs I have not confirmed yet), the fields worked out locally from a fetched
 * duang, and the popup shown when a new duang arrives.
 */
public class DuangUtils {

    /**
     * Held around every read and write of the duang tables, so a query never sees a half-written
     * batch and concurrent pushes don't interleave.
     */
    public static final Object lock = new Object();

    private static int unreadCount;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DuangUtils() {
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Sets the badge count, floored at 0; with notify the new count is posted on the event bus
     * (type 1073741831) for the badges to redraw.
     */
    public static void setUnreadCount(int count, boolean notify) {
        unreadCount = count > 0 ? count : 0;
        if (notify) {
            EventBus.getDefault().post(new DuangMessage(1073741831, unreadCount));
        }
    }

    /**
     * Counts the stored duangs still waiting for my confirmation off the main thread and sets that
     * as the badge count.
     */
    public static void refreshUnreadCountAsync(final boolean notify) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int count;
                synchronized (lock) {
                    count = new DuangRepository().findWithFlagUPending().size();
                }
                setUnreadCount(count, notify);
            }
        }).start();
    }

    /**
     * Fills the fields the server does not send: the number of receivers who have not confirmed
     * yet, allCount minus entCount floored at 0.
     */
    public static void fillDuangFields(Duang duang) {
        int readCount = StatsFormatter.toInt(duang.getEntCount());
        int allCount = StatsFormatter.toInt(duang.getAllCount());
        duang.setUnConfirmCount(allCount > readCount ? allCount - readCount : 0);
    }

    /**
     * Shows the 6 s top popup of a newly received (or re-reminded) duang over the screen in front,
     * unless that screen refuses it (see UserTrackActivity.canShowDuangDialog). May be called from
     * any thread.
     */
    public static void onDuangReceived(final Duang duang) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UserTrackActivity activity = SOSApplication.getInstance().userTrackActivity;
                if (activity != null && activity.acceptsDuangDialog()) {
                    DuangDialogFragment.newInstance(duang).show(activity.getSupportFragmentManager(), "duang_dialog");
                }
            }
        });
    }
}
