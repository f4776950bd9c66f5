package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's {@code MqttCallback}: what an {@link MqttClient} reports
 * (lost connection, arrived message, completed delivery).
 */
public interface MqttCallback {

    void connectionLost(Throwable cause);

    void messageArrived(MqttTopic topic, MqttMessage message) throws Exception;

    void deliveryComplete(MqttDeliveryToken token);
}
