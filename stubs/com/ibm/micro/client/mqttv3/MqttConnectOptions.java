package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's {@code MqttConnectOptions}, setting the same options on an
 * Eclipse Paho {@code MqttConnectOptions}.
 */
public class MqttConnectOptions {

    final org.eclipse.paho.client.mqttv3.MqttConnectOptions options =
            new org.eclipse.paho.client.mqttv3.MqttConnectOptions();

    /**
     * Whether the broker forgets the client's subscriptions and queued messages when it connects.
     */
    public void setCleanSession(boolean cleanSession) {
        options.setCleanSession(cleanSession);
    }

    /**
     * How long to wait for the connection, in seconds.
     */
    public void setConnectionTimeout(int connectionTimeout) {
        options.setConnectionTimeout(connectionTimeout);
    }

    /**
     * The longest silence between client and broker, in seconds.
     */
    public void setKeepAliveInterval(int keepAliveInterval) {
        options.setKeepAliveInterval(keepAliveInterval);
    }
}
