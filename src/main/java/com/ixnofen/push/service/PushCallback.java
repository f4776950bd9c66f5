/*
 * Receives MQTT client events and turns them into broadcasts restricted to the service's own
 * package. A lost connection becomes a CONNECTION_LOST broadcast, and each arriving message
 * becomes a MESSAGE_RECEIVE broadcast carrying the topic name, raw payload, QoS and retained flag.
 * Delivery confirmations are only logged.
 */
package com.ixnofen.push.service;

import android.content.Intent;

import com.talnodex.log.Logger;
import com.ibm.micro.client.mqttv3.MqttCallback;
import com.ibm.micro.client.mqttv3.MqttDeliveryToken;
import com.ibm.micro.client.mqttv3.MqttMessage;
import com.ibm.micro.client.mqttv3.MqttTopic;

import java.io.UnsupportedEncodingException;

class PushCallback
        implements MqttCallback
{
    final PushService pushService;

    PushCallback(PushService pushService)
    {
        this.pushService = pushService;
    }

    public void connectionLost(Throwable cause)
    {
        Logger.debug("AppPushService", "connection lost");

        // No reconnect happens here; the client stays in place, and the next subscribeMqtt sees
        // isConnected false and replaces the thread.
        Intent intent = new Intent();
        intent.setAction("talnodex.intent.action.CONNECTION_LOST");
        intent.setPackage(this.pushService.getPackageName());

        this.pushService.sendBroadcast(intent);
    }

    public void deliveryComplete(MqttDeliveryToken token)
    {
        Logger.debug("AppPushService", "deliveryComplete: " + token);
    }

    public void messageArrived(MqttTopic topic, MqttMessage message)
            throws UnsupportedEncodingException
    {
        String topicName = topic.getName();
        byte[] payload = message.getPayload();
        int qos = message.getQos();
        boolean retained = message.isRetained();
        // UTF-8 decoding serves only the log line; receivers get the original bytes, so non-text
        // payloads pass through unchanged.
        String text = new String(payload, "utf-8");
        Logger.debug("AppPushService", "topic: " + topicName + "--------msg arrived: " + text);

        Intent intent = new Intent();
        intent.setAction("talnodex.intent.action.MESSAGE_RECEIVE");
        intent.setPackage(this.pushService.getPackageName());
        intent.putExtra("pushMessageBaseReceiver_key_topicName", topicName);
        intent.putExtra("pushMessageBaseReceiver_key_message", payload);
        intent.putExtra("pushMessageBaseReceiver_key_Qos", qos);
        intent.putExtra("pushMessageBaseReceiver_key_retained", retained);

        this.pushService.sendBroadcast(intent);
    }
}
