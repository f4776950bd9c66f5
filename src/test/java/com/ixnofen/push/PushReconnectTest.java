package com.ixnofen.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.ixnofen.push.config.PushConfig;
import com.ixnofen.push.message.MessageType;
import com.ixnofen.push.service.PushService;
import com.talnodex.data.UserInfo;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;
import com.talnodex.util.DeviceInfo;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Push reconnect: when the broker cannot be reached at sign-in, the push service still sets its
 * CONNECT alarm; when the alarm goes off, PushReceiver asks the service to connect again, and once
 * the broker is up the service subscribes, so a logout waiting there reaches the app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushReconnectTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    private Server broker;
    private int port;
    private ServiceController<PushService> service;

    @Before
    public void pointAtAnAbsentBroker() throws Exception {
        ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            port = probe.getLocalPort();
        } finally {
            probe.close();
        }
        PushConfig.brokerUrl = "tcp://127.0.0.1:" + port;
    }

    @After
    public void stopBroker() {
        if (service != null) {
            service.destroy();
        }
        if (broker != null) {
            broker.stopServer();
        }
    }

    @Test
    public void theConnectAlarmReconnectsOnceTheBrokerIsUp() throws Exception {
        Intent connect = startedPushService();
        assertNotNull("signing in did not connect the push service", connect);
        while (app.nextStartedActivity() != null) {
            // screens the sign-in opened
        }
        service = Robolectric.buildService(PushService.class, connect).create().startCommand(0, 1);
        app.idle(1000);
        assertNull("a logout arrived with no broker", app.nextStartedActivity());

        startBroker();
        publishLogout(UserInfo.getUserInfo().getUid());
        AlarmManager alarms = (AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            if (scheduled.operation != null && "talnodex.intent.action.CONNECT".equals(
                    shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                alarm = scheduled;
            }
        }
        if (alarm != null) {
            shadowOf(alarms).fireAlarm(alarm);
        }
        app.idle(200);
        Intent again = startedPushService();
        assertNotNull("the CONNECT alarm did not ask the push service to connect again", again);
        service.withIntent(again).startCommand(0, 2);

        app.until(() -> shadowOf(app.app()).peekNextStartedActivity() != null);
        Intent next = app.nextStartedActivity();
        assertNotNull("the reconnected push service did not deliver the logout", next);
        assertEquals(LoginInputPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A connection the broker drops is made again when the CONNECT alarm goes off. */
    @Test
    public void aDroppedConnectionIsMadeAgainByTheConnectAlarm() throws Exception {
        startBroker();
        Intent connect = startedPushService();
        assertNotNull("signing in did not connect the push service", connect);
        while (app.nextStartedActivity() != null) {
            // screens the sign-in opened
        }
        service = Robolectric.buildService(PushService.class, connect).create().startCommand(0, 1);
        String clientId = DeviceInfo.getDeviceId(app.app());
        app.until(() -> !broker.listConnectedClients().isEmpty());
        assertEquals(1, broker.listConnectedClients().size());

        broker.disconnectClient(clientId);
        app.idle(500);
        publishLogout(UserInfo.getUserInfo().getUid());
        app.idle(1000);
        assertNull("a logout arrived over the dropped connection", app.nextStartedActivity());
        fireConnectAlarm();
        Intent again = startedPushService();
        assertNotNull("the CONNECT alarm did not ask the push service to connect again", again);
        service.withIntent(again).startCommand(0, 2);

        app.until(() -> shadowOf(app.app()).peekNextStartedActivity() != null);
        Intent next = app.nextStartedActivity();
        assertNotNull("the push service did not connect again after the drop", next);
        assertEquals(LoginInputPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    private void fireConnectAlarm() throws InterruptedException {
        AlarmManager alarms = (AlarmManager) app.app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            if (scheduled.operation != null && "talnodex.intent.action.CONNECT".equals(
                    shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                shadowOf(alarms).fireAlarm(scheduled);
                break;
            }
        }
        app.idle(200);
    }

    private void startBroker() throws Exception {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("allow_anonymous", "true");
        broker = new Server();
        broker.startServer(new MemoryConfig(config));
    }

    /** The last start of the push service with the connect action asked for since the last look, or null. */
    private Intent startedPushService() {
        Intent connect = null;
        Intent started;
        while ((started = shadowOf(app.app()).getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && PushService.class.getName().equals(started.getComponent().getClassName())
                    && "talnodex.intent.action.pushService.connect".equals(started.getAction())) {
                connect = started;
            }
        }
        return connect;
    }

    /** Publishes a retained logout on this device's logout topic, as the server does. */
    private void publishLogout(String uid) throws Exception {
        String message = "{\"code\":\"" + uid + "\",\"time\":" + (System.currentTimeMillis() + 60000) + ",\"type\":0}";
        String topic = MessageType.LOGOUT.getValue() + "/" + DeviceInfo.getDeviceId(app.app());
        MqttClient sender = new MqttClient(PushConfig.brokerUrl, "push-test-sender", new MemoryPersistence());
        sender.connect();
        sender.publish(topic, message.getBytes("UTF-8"), 1, true);
        sender.disconnect();
        sender.close();
    }
}
