/*
 * Vibrates the device for the requested duration in milliseconds, falls back to 500 ms, and
 * returns no data.
 */
package com.talnodex.plugin.jsbridge;

import android.content.Context;
import android.os.Vibrator;

import com.talnodex.plugin.jsbridge.entity.VibrateArgs;

import org.json.JSONObject;

class VibrateHandler extends JsResultHandler<VibrateArgs> {

    final VibrateHandlerFactory factory;

    VibrateHandler(VibrateHandlerFactory factory, boolean syncable) {
        super(syncable);

        this.factory = factory;
    }

    @Override
    protected JSONObject execute(VibrateArgs argument) {
        long timeInMillis = 500;
        // A null argument or a duration of zero or less keeps the default. For example, -20 gives
        // 500 ms, while 1200 gives 1200 ms.
        if (argument != null && argument.getDuration() > 0) {
            timeInMillis = argument.getDuration();
        }
        Vibrator vibrator = (Vibrator) factory.plugin.activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(timeInMillis);
        return null;
    }

}
