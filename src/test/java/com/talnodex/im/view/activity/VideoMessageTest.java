package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;

/**
 * Play a video message: tapping a video a colleague sent opens the video screen, which downloads
 * the video from the media host to the message's local path and hands it to the device's player
 * as video/mp4.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void tappingAReceivedVideoDownloadsAndPlaysIt() throws Exception {
        byte[] video = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        String remote = app.server().fileUrl(app.server().store().addFile("clip.mp4", "video/mp4", video));
        File local = new File(app.app().getFilesDir(), "im/video/clip.mp4");
        EMVideoMessageBody body = new EMVideoMessageBody(local.getAbsolutePath(), null, 3, video.length);
        body.setRemoteUrl(remote);
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.VIDEO);
        message.setFrom(ImSignedInRule.COLLEAGUE);
        message.addBody(body);
        EMClient.getInstance().chatManager().saveMessage(message);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ScreenDump.findById(row, "chatting_content_iv").performClick();

        Intent play = app.waitFor(ShowVideoActivity.class, 10);
        assertEquals(remote, play.getStringExtra("remotepath"));
        ShowVideoActivity screen = app.open(ShowVideoActivity.class, play);
        app.idle(1500);
        Intent player = app.nextStartedActivity();
        while (player != null && !Intent.ACTION_VIEW.equals(player.getAction())) {
            player = app.nextStartedActivity();
        }
        assertTrue("the video is downloaded", local.exists());
        assertEquals(video.length, Files.readAllBytes(local.toPath()).length);
        assertNotNull("the player is asked to play it", player);
        assertEquals(Uri.fromFile(local), player.getData());
        assertEquals("video/mp4", player.getType());
        assertTrue("the video screen closes", screen.isFinishing());
    }
}
