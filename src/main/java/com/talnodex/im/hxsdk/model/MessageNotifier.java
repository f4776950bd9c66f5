package com.talnodex.im.hxsdk.model;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;

/**
 * Base of the new-message notifier: holds the notification manager and the first notification
 * id, and plays the alert (vibration and ringtone) at most once per quiet period of
 * {@link #QUIET_PERIOD_MS}, the sound and the vibration each as far as they are turned on (the
 * do-not-disturb service turns them off and on). Subclasses post the notifications in
 * {@link #onNewMsg(EMMessage)}.
 */
public class MessageNotifier {

    /**
     * Alerts closer together than this are dropped.
     */
    public static final long QUIET_PERIOD_MS = 1000L;

    private static long lastAlertTime = 0L;
    private static Ringtone ringtone;
    private static Context ringtoneContext;

    protected int notifyID = 0x155;
    protected int notificationNum = 0;
    protected NotificationManager notificationManager;
    protected Context appContext;
    protected String packageName;
    protected ImEventHandler eventHandler;
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;

    public void init(Context context) {
        appContext = context.getApplicationContext();
        packageName = appContext.getPackageName();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        ringtoneContext = appContext;
    }

    public void setEventHandler(ImEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Whether an alert plays the notification sound.
     */
    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }

    /**
     * Whether an alert vibrates.
     */
    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }

    /**
     * Gives the message to the event handler; subclasses also notify the user.
     */
    public synchronized void onNewMsg(EMMessage message) {
        if (eventHandler != null) {
            eventHandler.onNewMessage(message);
        }
    }

    /**
     * Removes the notifications posted so far.
     */
    public void reset() {
        notificationNum = 0;
        cancelNotification();
    }

    protected void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(notifyID);
        }
    }

    /**
     * Vibrates and plays the notification sound unless an alert was played within the quiet
     * period or the ringer is silent (vibrate mode only vibrates), each as far as it is turned on.
     */
    protected void vibrateAndPlayTone(EMMessage message) {
        if (appContext == null || isRecentlyAlerted()) {
            return;
        }
        updateLastAlertTime();
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && noticedByVibrate) {
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        if (noticeBySound && audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
            playRingtone();
        }
    }

    public static boolean isRecentlyAlerted() {
        return System.currentTimeMillis() - lastAlertTime < QUIET_PERIOD_MS;
    }

    public static void updateLastAlertTime() {
        lastAlertTime = System.currentTimeMillis();
    }

    /**
     * Plays the default notification sound once (nothing before a notifier was initialised).
     */
    public static void playRingtone() {
        if (ringtoneContext == null) {
            return;
        }
        if (ringtone == null) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(ringtoneContext, uri);
        }
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
    }
}
