/*
 * Long-lived Android service that keeps one MQTT subscription per device. onCreate loads the
 * stored permission and builds connection options; each start command either starts a
 * ConnectThread for the device's logout and integral topics and arms a wake-up alarm ten seconds
 * ahead, or tears everything down. cancel disconnects the thread, clears the alarm and stops the
 * service, and runs both on an explicit disconnect and whenever permission is off. START_STICKY
 * asks the system to recreate the service after it is killed, and the null intent it then receives
 * is handled as a connect.
 */
package com.ixnofen.push.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.util.DeviceInfo;
import com.ibm.micro.client.mqttv3.MqttConnectOptions;
import com.ixnofen.push.config.PushConfig;
import com.ixnofen.push.message.MessagePriority;
import com.ixnofen.push.message.MessageType;

public class PushService extends Service
{

    private final String TAG = "AppPushService";
    /**
     * The only live connection thread; replaced rather than reused once its connection is gone.
     */
    private ConnectThread mqttThread = null;
    /**
     * Package-visible so ConnectThread can read it in run.
     */
    MqttConnectOptions options = null;

    @Override
    public void onCreate()
    {
        Logger.info(TAG, "onCreate!!");
        SharedPreferences sp = getSharedPreferences("push_shared_permission", Context.MODE_PRIVATE);
        PushConfig.permitted = sp.getBoolean("key_permission_shared", true);

        if (!PushConfig.permitted)
        {
            cancel(this);
            Logger.info(TAG, "isPermission = " + PushConfig.permitted);
            return;
        }
        // Refreshed on every creation, replacing the static defaults in PushConfig.
        PushConfig.serverUrl = ApiConfig.getHost();
        PushConfig.syncInterval = 5 * 60 * 1000;

        setMqttOption();

        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flag, int startId)
    {
        super.onStartCommand(intent, flag, startId);

        Logger.debug(TAG, "onStartCommand");

        // Permission can be revoked through PushControl.setPermission after creation, so it is
        // checked again on every command.
        if (!PushConfig.permitted)
        {
            cancel(this);
            Logger.debug(TAG, "isPermission = " + PushConfig.permitted);
            return START_STICKY;
        }

        String client_id = DeviceInfo.getDeviceId(this);
        // For a device id abc the topics are logout/abc and integral/abc, both subscribed at QoS 2
        // from HIGH.
        String topics[] =
                {MessageType.LOGOUT.getValue() + "/" + client_id, MessageType.INTEGRAL.getValue() + "/" + client_id};

        int qosValue[] =
                {MessagePriority.HIGH.getValue(), MessagePriority.HIGH.getValue()};

        // A null intent, as after a sticky restart, or a missing action counts as connect; any
        // other unknown action is ignored.
        if ((intent == null) || (TextUtils.isEmpty(intent.getAction()))
                || ("talnodex.intent.action.pushService.connect".equals(intent.getAction())))
        {
            subscribeMqtt(topics, qosValue, client_id);

            // Re-armed on each connect; an alarm set with an equal PendingIntent replaces the one
            // already pending.
            startAlarm(this);
        }
        else if ("talnodex.intent.action.pushService.disconnect".equals(intent.getAction()))
        {
            cancel(this);
        }

        return START_STICKY;
    }

    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public void onDestroy()
    {
        Logger.debug(TAG, "onDestroy!!");
        if (mqttThread != null)
        {
            mqttThread.disconnect();
            mqttThread = null;
        }

        options = null;

        super.onDestroy();
    }

    private void setMqttOption()
    {
        options = new MqttConnectOptions();

        // A persistent session lets the broker keep the subscriptions across reconnects with the
        // same client id.
        options.setCleanSession(false);

        // Both values are in seconds.
        options.setConnectionTimeout(15);

        options.setKeepAliveInterval(20);
    }

    private void startAlarm(Context context)
    {
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        Intent in = new Intent();
        in.setAction("talnodex.intent.action.CONNECT");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, in,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // From KitKat on, set may be deferred and batched, so setExact is used to fire close to
        // ten seconds later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                            + 10000L, pi
            );
        }
        else
        {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                            + 10000L, pi
            );
        }
    }

    private void stopAlarm(Context context)
    {
        // Cancelling only works with a PendingIntent equal to the one from startAlarm: same
        // action, request code and broadcast kind.
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        Intent in = new Intent();
        in.setAction("talnodex.intent.action.CONNECT");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, in,
                PendingIntent.FLAG_UPDATE_CURRENT);

        am.cancel(pi);
    }

    private void cancel(Context context)
    {
        if (mqttThread != null)
        {
            mqttThread.disconnect();
            mqttThread = null;
        }

        stopAlarm(context);

        stopSelf();
    }

    private void subscribeMqtt(String[] topics, int[] qosValues, String clientId)
    {
        // A live connection is left alone, so repeated connect commands and alarm-driven restarts
        // cost nothing.
        if ((mqttThread != null) && (mqttThread.isConnected()))
        {
            Logger.debug(TAG, "connected");

            return;
        }

        Logger.debug(TAG, "client_id = " + clientId);

        // disconnect locks the thread object, so it waits for a connect still in progress before
        // releasing its client; only one client exists at a time.
        if (mqttThread != null)
        {
            mqttThread.disconnect();
            mqttThread = null;
        }

        mqttThread = new ConnectThread(this, topics, qosValues, clientId);
        mqttThread.setName(TAG);
        mqttThread.start();
    }
}
