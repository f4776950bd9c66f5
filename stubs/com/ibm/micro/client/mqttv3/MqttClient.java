package com.ibm.micro.client.mqttv3;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;

/**
 * Stand-in for the IBM MQTT v3 client's {@code MqttClient}, handing every call on to an Eclipse
 * Paho {@code MqttClient}; Paho's callbacks come back through the IBM-style {@link MqttCallback}.
 */
public class MqttClient {

    private final org.eclipse.paho.client.mqttv3.MqttClient client;

    /**
     * A client for the broker at serverURI ("tcp://host:port"); a null persistence keeps
     * in-flight messages in memory.
     */
    public MqttClient(String serverURI, String clientId, MqttClientPersistence persistence) throws MqttException {
        try {
            client = new org.eclipse.paho.client.mqttv3.MqttClient(serverURI, clientId, persistence);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void setCallback(final MqttCallback callback) {
        if (callback == null) {
            client.setCallback(null);
            return;
        }
        client.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message)
                    throws Exception {
                callback.messageArrived(new MqttTopic(topic), new MqttMessage(message));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                callback.deliveryComplete(new MqttDeliveryToken(token));
            }
        });
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void connect(MqttConnectOptions options) throws MqttException {
        try {
            client.connect(options.options);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void subscribe(String[] topicFilters, int[] qos) throws MqttException {
        try {
            client.subscribe(topicFilters, qos);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void disconnect() throws MqttException {
        try {
            client.disconnect();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }
}
