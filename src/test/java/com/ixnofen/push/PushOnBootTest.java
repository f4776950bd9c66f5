package com.ixnofen.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnofen.push.config.PushConfig;
import com.ixnofen.push.message.MessageType;
import com.ixnofen.push.service.PushService;
import com.talnodex.data.UserInfo;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.avatar.LogoutUtil;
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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Push on a phone restart: PushReceiver answers BOOT_COMPLETED by connecting the push service, so
 * a signed-in user's logout waiting on the broker reaches the app; after the user logged out
 * (push turned off), the service started on boot stops itself without connecting.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushOnBootTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    private Server broker;
    private ServiceController<PushService> service;

    @Before
    public void startBroker() throws Exception {
        int port;
        ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        try {
            port = probe.getLocalPort();
        } finally {
            probe.close();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("allow_anonymous", "true");
        broker = new Server();
        broker.startServer(new MemoryConfig(config));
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
    public void aRestartConnectsThePushService() throws Exception {
        publishLogout(UserInfo.getUserInfo().getUid());
        startedPushService();
        while (app.nextStartedActivity() != null) {
            // screens the sign-in opened
        }
        app.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.idle(200);
        Intent connect = startedPushService();
        assertNotNull("the restart did not connect the push service", connect);
        service = Robolectric.buildService(PushService.class, connect).create().startCommand(0, 1);

        app.until(() -> shadowOf(app.app()).peekNextStartedActivity() != null);
        Intent next = app.nextStartedActivity();
        assertNotNull("the logout did not reach the app after the restart", next);
        assertEquals(LoginInputPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterLogoutARestartDoesNotConnect() throws Exception {
        assertTrue("the logout did not run", LogoutUtil.forceLogout(app.app(), false));
        app.idle(300);
        startedPushService();
        PushConfig.permitted = true;   // the new process after the restart starts from the default
        app.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.idle(200);
        Intent connect = startedPushService();
        assertNotNull("PushReceiver did not answer the restart", connect);
        service = Robolectric.buildService(PushService.class, connect).create().startCommand(0, 1);
        app.idle(1000);

        assertTrue("the push service kept running though push is off", shadowOf(service.get()).isStoppedBySelf());
        assertTrue("the push service connected though push is off", broker.listConnectedClients().isEmpty());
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
