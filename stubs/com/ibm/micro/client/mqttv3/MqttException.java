package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's {@code MqttException}, wrapping the Eclipse Paho
 * exception it stands for.
 */
public class MqttException extends Exception {

    MqttException(org.eclipse.paho.client.mqttv3.MqttException cause) {
        super(cause.getMessage(), cause);
    }
}
