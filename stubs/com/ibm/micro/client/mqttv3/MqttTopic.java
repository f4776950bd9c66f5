package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's {@code MqttTopic}: the topic a message arrived on.
 */
public class MqttTopic {

    private final String name;

    MqttTopic(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
