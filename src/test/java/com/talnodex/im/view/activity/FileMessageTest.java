package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Download and open a file message: a file a colleague sent shows as "not downloaded"; tapping it
 * opens the download screen, which fetches the file from the media host into the message's local
 * path and hands it to a viewer. A failed download is reported, leaves no partial file and opens
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FileMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void tappingAReceivedFileDownloadsAndOpensIt() throws Exception {
        byte[] content = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        String remote = app.server().fileUrl(app.server().store().addFile("minutes.txt", "text/plain", content));
        File local = new File(app.app().getFilesDir(), "im/files/minutes.txt");
        EMNormalFileMessageBody body = new EMNormalFileMessageBody();
        body.setFileName("minutes.txt");
        body.setRemoteUrl(remote);
        body.setLocalUrl(local.getAbsolutePath());
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        message.setFrom(ImSignedInRule.COLLEAGUE);
        message.addBody(body);
        EMClient.getInstance().chatManager().saveMessage(message);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("minutes.txt", ((TextView) ScreenDump.findById(row, "tv_file_name")).getText().toString());
        ScreenDump.findById(row, "ll_file_container").performClick();

        Intent download = app.waitFor(ShowNormalFileActivity.class, 10);
        ShowNormalFileActivity screen = app.open(ShowNormalFileActivity.class, download);
        app.idle(1500);
        Intent open = app.nextStartedActivity();
        while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) {
            open = app.nextStartedActivity();
        }
        assertTrue("the file is downloaded", local.exists());
        assertEquals("minutes of the meeting", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        assertTrue("a viewer is asked to open it", open != null);
        assertEquals(Uri.fromFile(local), open.getData());
        assertTrue("the download screen closes", screen.isFinishing());
    }

    @Test
    public void aFailedDownloadIsReportedAndOpensNothing() throws Exception {
        File local = new File(app.app().getFilesDir(), "im/files/lost.txt");
        EMNormalFileMessageBody body = new EMNormalFileMessageBody();
        body.setFileName("lost.txt");
        body.setRemoteUrl(app.server().fileUrl("no-such-file"));
        body.setLocalUrl(local.getAbsolutePath());

        ShowNormalFileActivity screen = app.open(ShowNormalFileActivity.class, new Intent().putExtra("msgbody", body));
        app.idle(1500);
        Intent open = app.nextStartedActivity();
        while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) {
            open = app.nextStartedActivity();
        }
        assertTrue("no viewer is asked", open == null);
        assertTrue("no partial file is left", !local.exists());
        assertTrue("the failure is shown", ShadowToast.getTextOfLatestToast().startsWith(
                app.app().getString(com.talnodex.waiqin.R.string.xiazaiwenjianshibai__)));
        assertTrue("the download screen closes", screen.isFinishing());
    }
}
