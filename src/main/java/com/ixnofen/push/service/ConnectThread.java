/*
 * Background thread that creates one MQTT client, connects it with the service's options and
 * subscribes to the given topics. The service calls isConnected and disconnect from its own
 * thread, so both methods and the body of run lock on this thread object and never see the client
 * half-built. Any failure during connect or subscribe releases the client, so the next
 * subscribeMqtt finds isConnected false and starts a fresh thread.
 */
package com.ixnofen.push.service;

import android.util.Log;

import com.talnodex.log.Logger;
import com.ibm.micro.client.mqttv3.MqttClient;
import com.ibm.micro.client.mqttv3.MqttException;
import com.ixnofen.push.config.PushConfig;

class ConnectThread extends Thread
{
    private MqttClient mqttClient;
    private String[] topics;
    private int[] qosValues;
    private String clientId;
    final PushService service;

    public ConnectThread(PushService service, String[] topics,
                         int[] qosValues, String clientId)
    {
        super();
        this.service = service;

        this.topics = topics;

        this.qosValues = qosValues;

        this.clientId = clientId;
    }

    /**
     * Disconnects only a connected client but always drops the reference; an MqttException is
     * logged, not thrown, so callers can tear down unconditionally.
     */
    protected synchronized void disconnect()
    {
        if (mqttClient != null)
        {
            try
            {
                if (mqttClient.isConnected())
                {
                    mqttClient.disconnect();
                }
                Logger.debug("AppPushService", "mqtt disconnected");
            }
            catch (MqttException e)
            {
                Logger.error("AppPushService", Log.getStackTraceString(e));
            }
            mqttClient = null;
        }
    }

    protected synchronized boolean isConnected()
    {
        if (mqttClient != null)
        {
            return mqttClient.isConnected();
        }

        return false;
    }

    public void run()
    {
        synchronized (this)
        {
            try
            {
                if (mqttClient == null)
                {
                    mqttClient = new MqttClient(PushConfig.brokerUrl, this.clientId, null);

                    mqttClient.setCallback(new PushCallback(this.service));
                }

                Logger.debug("AppPushService", "before isConnected()");
                if (!mqttClient.isConnected())
                {
                    Logger.debug("AppPushService", "after isConnected()");
                    // Options come from the service; onDestroy sets them to null, so a thread
                    // outliving the service would fail here and land in the catch.
                    mqttClient.connect(this.service.options);

                    int i = 0;
                    // topics and qosValues are parallel arrays; this loop indexes qosValues by the
                    // length of topics, so they must be the same size.
                    for (int count = topics.length; i < count; i++)
                    {
                        Logger.debug("AppPushService", "topics = " + topics[i] + ",qosValues = "
                                + qosValues[i]);
                    }

                    mqttClient.subscribe(this.topics, this.qosValues);
                }
            }
            catch (Exception e)
            {
                Logger.error("AppPushService",
                        Log.getStackTraceString(e));
                // Calling the synchronized disconnect here is allowed because Java monitors are
                // reentrant for the thread already holding them.
                disconnect();
            }
            return;
        }
    }
}
