/*
 * A process-wide alert player that, once the user centre reports ready, vibrates for half a second
 * and then plays the default notification sound unless the ringer is silent. The ringtone is
 * looked up once and kept in a package-visible field, which RingtoneStopper reads to stop playback
 * on Samsung devices.
 */
package com.talnodex.userdefined.pushreceiver;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.talnodex.pref.AppContextHolder;

public class AlertPlayer {
    private Context context;

    private static volatile AlertPlayer instance;

    private AudioManager audioManager;
    private Vibrator vibrator;

    private AlertPlayer(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Double-checked locking on the volatile field creates one instance; the context from the
     * first call is kept, and contexts passed later are ignored.
     */
    public static AlertPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AlertPlayer.class) {
                if (instance == null)
                    instance = new AlertPlayer(context);
            }
        }
        return instance;
    }

    public void playAlert() {
        if (!AppContextHolder.isUserCenterReady()) {
            return;
        }
        vibrate();
        playRingtone();
    }

    private void vibrate() {
        vibrator.vibrate(500);
    }

    Ringtone ringtone;
    private void playRingtone() {
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        // If RingtoneManager returns null, the call ends without sound; because the field stays
        // null, the lookup is retried on the next alert.
        if (ringtone == null) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone == null) {
                return;
            }
        }
        if (ringtone.isPlaying()) {
            return;
        }
        String manu = Build.MANUFACTURER;
        ringtone.play();
        if (manu != null && manu.toLowerCase().contains("samsung")) {
            RingtoneStopper stopper = new RingtoneStopper(this);
            stopper.run();
        }
    }
}
