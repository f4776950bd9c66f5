/*
 * Static entry points that drive PushService by sending it start intents with a connect or
 * disconnect action, and that persist the push permission. setPermission writes the flag both to
 * PushConfig and to private preferences, which PushService.onCreate reads back, so the choice
 * survives a process restart.
 */
package com.ixnofen.push.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talnodex.application.SOSApplication;
import com.talnodex.log.Logger;
import com.ixnofen.push.config.PushConfig;
import com.ixnofen.push.service.PushService;

public class PushControl
{
    public static void connect(Context context)
    {
        Logger.info("PushService", "to connect");
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("talnodex.intent.action.pushService.connect");
        context.startService(intent);
    }
    
    public static void disconnect(Context context)
    {
        Logger.info("PushService", "to disconnect");
        Intent intent = new Intent(context, PushService.class);
        intent.setAction("talnodex.intent.action.pushService.disconnect");
        // Disconnect also goes through startService, so it creates the service if needed; onCreate
        // or onStartCommand then cancels and stops it.
        context.startService(intent);
    }
    
    public static final void connectApp()
    {
    	// Uses the application context, so it can be called without an Activity or Service at
    	// hand.
    	connect(SOSApplication.getAppContext());
    }
    
    public static void setPermission(Context context, boolean permitted)
    {
    	PushConfig.permitted = permitted;
    	
        SharedPreferences.Editor editor = context.getSharedPreferences("push_shared_permission", Context.MODE_PRIVATE).edit();
        editor.putBoolean("key_permission_shared", permitted);
        // commit writes synchronously, so the stored flag is in place before disconnect starts the
        // service whose onCreate reads it.
        editor.commit();
        
        Logger.info("PushService", "isPermission = " + PushConfig.permitted);
        if (!permitted)
        {
        	disconnect(context);
        }
    }
}
