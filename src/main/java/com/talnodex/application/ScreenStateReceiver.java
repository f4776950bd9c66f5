/*
 * Follows screen-on and screen-off broadcasts for the application: it updates screenOn, stamps
 * screenOffTime when the screen goes off, and queues a kick-out recheck on mainHandler.
 */
package com.talnodex.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 class ScreenStateReceiver extends BroadcastReceiver{
    final SOSApplication application;

    ScreenStateReceiver(SOSApplication application){
        this.application=application;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        System.out.println("intent.getAction() = " + intent.getAction());
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            application.screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            application.screenOn = false;
            application.screenOffTime = System.currentTimeMillis();
        }
        // Sent for every broadcast, 500 ms later; while the screen is off, isInForeground reports
        // true.
        application.mainHandler.sendEmptyMessageDelayed(0, 500L);


    }

}
