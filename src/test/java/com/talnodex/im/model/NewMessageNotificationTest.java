package com.talnodex.im.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.im.view.activity.IMUserSettingActivity;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.List;

/**
 * Receive and notify: a colleague's message that arrives while the app is in the background is
 * shown as a notification titled with the colleague's name, which opens the chat with the
 * colleague; once the chat with the colleague is muted (its chat settings) no notification is
 * shown. A message from a group the app does not know yet is notified once the group is fetched.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewMessageNotificationTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void aMessageInTheBackgroundIsNotified() throws Exception {
        inBackground();
        received("are you there?");

        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(ImSignedInRule.COLLEAGUE_NAME, shadowOf(shown.get(0)).getContentTitle().toString());
        Intent[] opens = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent chat = opens[opens.length - 1];
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ImSignedInRule.COLLEAGUE, chat.getStringExtra("userId"));
    }

    @Test
    public void aMutedChatIsNotNotified() throws Exception {
        IMUserSettingActivity settings = app.open(IMUserSettingActivity.class,
                new Intent().putExtra("userId", ImSignedInRule.COLLEAGUE));
        SignedInRule.view(settings, "rl_switch_block_groupmsg").performClick();
        inBackground();
        received("are you there?");

        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void aMessageFromAGroupNotYetInTheAppIsNotifiedOnceTheGroupIsFetched() throws Exception {
        ImSignedInRule.keepGroup(app.server(), "g900", "New team");
        inBackground();
        EMMessage message = EMMessage.createTxtSendMessage("welcome", "g900");
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(message);
        app.until(() -> !shadowOf(notifications()).getAllNotifications().isEmpty());

        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New team", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    private void received(String text) throws InterruptedException {
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        message.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(message);
        app.idle(500);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The app's process as the device reports it once the user has left the app. */
    private void inBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }
}
