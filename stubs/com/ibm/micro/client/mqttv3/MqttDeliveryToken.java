package com.ibm.micro.client.mqttv3;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/**
 * Stand-in for the IBM MQTT v3 client's {@code MqttDeliveryToken}: tracks the delivery of a sent
 * message, over an Eclipse Paho token.
 */
public class MqttDeliveryToken {

    private final IMqttDeliveryToken token;

    MqttDeliveryToken(IMqttDeliveryToken token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "MqttDeliveryToken[messageId=" + token.getMessageId() + ", complete=" + token.isComplete() + "]";
    }
}
