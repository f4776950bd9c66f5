/*
 * Runs a repeating 150 s alarm that sends the CHECK_PC_LOGIN_HEARTBEAT broadcast back to this
 * receiver. startHeartbeat also stores the current time as the last check time. When an alarm
 * fires for a local account and more than 150 s have passed since that time, the receiver acts. It
 * clears the PC OS type name, stops the alarm and sends a local PC_LOGOUT broadcast.
 */
package com.talnodex.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talnodex.config.ApiConfig;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.util.AppPreferences;

/**
 * description:轮询检查电脑客户端上最近登录情况，超时则发送PC离线广播
 */

public class CheckPcLoginReceiver extends BroadcastReceiver {
    /**
     * Null means no alarm is scheduled. Because the field is static, start and stop share it, and
     * a second start does not schedule another alarm.
     */
    private static PendingIntent heartbeatIntent;
    public static void startHeartbeat(Context context){
        // Written on every call, even when the alarm is already running, so each call pushes the
        // timeout back.
        AppPreferences.setLastCheckTime(System.currentTimeMillis());//记录本次检查时间
        if(heartbeatIntent==null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            heartbeatIntent = PendingIntent.getBroadcast(context, 10, new Intent("com.talnodex.action.CHECK_PC_LOGIN_HEARTBEAT"), 0);
            // The RTC alarm first fires now and repeats every 150000 ms; RTC alarms do not wake a
            // sleeping device.
            am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 150000L, heartbeatIntent);//每2.5分钟检测一次
        }
    }
    public static void stopHeartbeat(Context context){
        if(heartbeatIntent!=null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(heartbeatIntent);
            heartbeatIntent=null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.talnodex.action.CHECK_PC_LOGIN_HEARTBEAT".equals(intent.getAction())){
            if (ApiConfig.isLocalAccount()) {
                long lastCheckTime=AppPreferences.getLastCheckTime();
                // Example: with a last check at 0 ms, an alarm at 150000 ms is not past the limit,
                // but one at 150001 ms is.
                if(System.currentTimeMillis()-lastCheckTime>150000L){
                    UserInfo.getUserInfo().setPcOsTypeName("");
                    // Stopping the alarm here ends the polling until startHeartbeat is called
                    // again.
                    stopHeartbeat(SOSApplication.getAppContext());
                    Intent pcLogoutIntent = new Intent("com.talnodex.action.PC_LOGOUT");
                    LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(pcLogoutIntent);//通知聊天页面刷新功能
                }
            }
        }
    }
}
