package com.ixnofen.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnofen.push.config.PushConfig;
import com.ixnofen.push.message.MessageType;
import com.ixnofen.push.service.PushService;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.StandInAccount;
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

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Push over MQTT: signing in connects the push service (PushControl), which subscribes to
 * logout/&lt;deviceId&gt; and integral/&lt;deviceId&gt; on the broker named in PushConfig, here a
 * loopback broker; a "logout" message for the signed-in user reaches PushReceiver through the
 * MESSAGE_RECEIVE broadcast and sends the user back to the login screen; one naming another user,
 * or one older than the user's last info update, is ignored.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushMessageTest {

    /** The server last changed the user's info just now (the sign-in answer's lastupdateon). */
    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("lastupdateon", System.currentTimeMillis());
        }
    };

    private Server broker;
    private String brokerUrl;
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
        brokerUrl = "tcp://127.0.0.1:" + port;
        PushConfig.brokerUrl = brokerUrl;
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
    public void logoutMessageSendsTheUserBackToLogin() throws Exception {
        // retained: the broker hands it to the app's client when it subscribes
        publish(logoutMessage(UserInfo.getUserInfo().getUid()), true);
        connectPushService();

        app.until(() -> shadowOf(app.app()).peekNextStartedActivity() != null);
        Intent next = app.nextStartedActivity();
        assertNotNull("the logout message did not reach the app", next);
        assertEquals(LoginInputPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutMessageForAnotherUserIsIgnored() throws Exception {
        publish(logoutMessage("someone-else"), true);
        connectPushService();
        app.idle(3000);
        assertNull("a logout for another user sent this one to login", app.nextStartedActivity());

        publish(logoutMessage(UserInfo.getUserInfo().getUid()), false);
        app.until(() -> shadowOf(app.app()).peekNextStartedActivity() != null);
        assertNotNull("the push connection stopped after the ignored message", app.nextStartedActivity());
    }

    /** A logout kept on the broker from before the user's info last changed (an earlier session) is ignored. */
    @Test
    public void logoutOlderThanTheUsersLastUpdateIsIgnored() throws Exception {
        assertTrue("the sign-in kept the user's last update", UserInfo.getUserInfo().getLastupdateon() > 0);
        long before = UserInfo.getUserInfo().getLastupdateon() - 60000;
        publish("{\"code\":\"" + UserInfo.getUserInfo().getUid() + "\",\"time\":" + before + ",\"type\":0}", true);
        connectPushService();
        app.idle(3000);
        assertNull("a stale logout sent the user to login", app.nextStartedActivity());

        publish(logoutMessage(UserInfo.getUserInfo().getUid()), false);
        app.until(() -> shadowOf(app.app()).peekNextStartedActivity() != null);
        assertNotNull("the push connection stopped after the ignored message", app.nextStartedActivity());
    }

    /** Starts the push service with the connect intent the sign-in asked for. */
    private void connectPushService() {
        Intent connect = null;
        Intent started;
        while ((started = shadowOf(app.app()).getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && PushService.class.getName().equals(started.getComponent().getClassName())) {
                connect = started;
            }
        }
        assertNotNull("signing in did not connect the push service", connect);
        assertEquals("talnodex.intent.action.pushService.connect", connect.getAction());
        while (app.nextStartedActivity() != null) {
            // screens the sign-in opened
        }
        service = Robolectric.buildService(PushService.class, connect).create().startCommand(0, 1);
    }

    private static String logoutMessage(String uid) {
        return "{\"code\":\"" + uid + "\",\"time\":" + (System.currentTimeMillis() + 60000) + ",\"type\":0}";
    }

    /** Publishes on this device's logout topic, as the server does. */
    private void publish(String message, boolean retained) throws Exception {
        String topic = MessageType.LOGOUT.getValue() + "/" + DeviceInfo.getDeviceId(app.app());
        MqttClient sender = new MqttClient(brokerUrl, "push-test-sender", new MemoryPersistence());
        sender.connect();
        sender.publish(topic, message.getBytes("UTF-8"), 1, retained);
        sender.disconnect();
        sender.close();
    }
}
