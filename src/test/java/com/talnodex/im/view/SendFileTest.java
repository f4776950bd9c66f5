package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.talnodex.StringResources;
import com.talnodex.customwidget.widget.ActionItem;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.activity.ImageGridActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * Send a file: the chat's "+" panel item "file" asks the system for a document (request 24); the
 * file it returns is sent to the colleague as a file message. An empty file, a file over 10 MB and
 * a file that is gone are refused with a notice and nothing is sent. The item "video" opens the
 * phone's video list (request 23); the video picked there is sent with a thumbnail and its length
 * in seconds.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendFileTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void pickedFileIsSentAsAFile() throws Exception {
        File file = file("report.txt", 100);
        pick(file);

        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        assertEquals(1, sent.size());
        assertEquals(EMMessage.Type.FILE, sent.get(0).getType());
        assertEquals(ImSignedInRule.COLLEAGUE, sent.get(0).getTo());
        assertEquals(file.getAbsolutePath(), ((EMNormalFileMessageBody) sent.get(0).getBody()).getLocalUrl());
    }

    @Test
    public void emptyTooLargeOrMissingFilesAreNotSent() throws Exception {
        ChatActivity chat = pick(file("empty.txt", 0));
        assertEquals(chat.getString(R.string.The_file_cannot_by_empty), ShadowToast.getTextOfLatestToast());
        pickAgain(chat, file("big.bin", 10 * 1024 * 1024 + 1));
        assertEquals(chat.getString(R.string.The_file_is_not_greater_than_10_m), ShadowToast.getTextOfLatestToast());
        pickAgain(chat, new File(app.app().getFilesDir(), "gone.txt"));
        assertEquals(chat.getString(R.string.File_does_not_exist), ShadowToast.getTextOfLatestToast());

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE);
        assertEquals(0, conversation == null ? 0 : conversation.getAllMessages().size());
    }

    @Test
    public void aFilesUploadProgressStaysOnItsOwnRow() throws Exception {
        EMMessage sent = fileMessage("sent.txt", EMMessage.Status.SUCCESS);
        EMMessage uploading = fileMessage("uploading.txt", EMMessage.Status.INPROGRESS);
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        int sentAt = -1;
        int uploadingAt = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == sent) {
                sentAt = i;
            } else if (list.getAdapter().getItem(i) == uploading) {
                uploadingAt = i;
            }
        }
        View row = list.getChildAt(uploadingAt - list.getFirstVisiblePosition());
        assertEquals("0%", ((TextView) row.findViewById(R.id.percentage)).getText().toString());

        // The uploading file's row is scrolled away and reused for the sent file.
        list.getAdapter().getView(sentAt, row, list);
        Thread.sleep(600);
        app.idle(300);
        assertEquals("the sent file shows no upload percent", View.INVISIBLE,
                row.findViewById(R.id.percentage).getVisibility());

        uploading.setStatus(EMMessage.Status.SUCCESS);
        Thread.sleep(600);
        app.idle(300);
    }

    @Test
    public void pickedVideoIsSentAsAVideo() throws Exception {
        File video = file("clip.mp4", 2048);
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        SignedInRule.view(chat, "more_input").performClick();
        app.idle(300);
        tapAction(chat, StringResources.getString(R.string.shipin));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(23, pick.requestCode);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("path", video.getAbsolutePath()).putExtra("dur", 12500));
        app.idle(500);

        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        assertEquals(1, sent.size());
        assertEquals(EMMessage.Type.VIDEO, sent.get(0).getType());
        EMVideoMessageBody body = (EMVideoMessageBody) sent.get(0).getBody();
        assertEquals(video.getAbsolutePath(), body.getLocalUrl());
        assertEquals(12, body.getDuration());
        assertTrue("a thumbnail is made", new File(body.getLocalThumb()).isFile());
    }

    private ChatActivity pick(File file) throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        SignedInRule.view(chat, "more_input").performClick();
        app.idle(300);
        pickAgain(chat, file);
        return chat;
    }

    private void pickAgain(ChatActivity chat, File file) throws Exception {
        tapAction(chat, StringResources.getString(R.string.wenjian));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(24, pick.requestCode);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        app.idle(300);
    }

    /** A file message to the colleague kept in the chat with that status. */
    private EMMessage fileMessage(String name, EMMessage.Status status) throws Exception {
        EMNormalFileMessageBody body = new EMNormalFileMessageBody();
        body.setFileName(name);
        body.setLocalUrl(file(name, 100).getAbsolutePath());
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
        message.setTo(ImSignedInRule.COLLEAGUE);
        message.addBody(body);
        message.setStatus(status);
        EMClient.getInstance().chatManager().saveMessage(message);
        return message;
    }

    private File file(String name, long length) throws Exception {
        File file = new File(app.app().getFilesDir(), name);
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(length);
        out.close();
        return file;
    }

    /** Taps the action of that title in the "more actions" pages. */
    private static void tapAction(ChatActivity chat, String title) {
        ViewPager pages = (ViewPager) ScreenDump.findById(SignedInRule.view(chat, "ll_btn_container"), "vPager");
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1200);
        for (int p = 0; p < pages.getChildCount(); p++) {
            ListAdapter grid = ((GridView) ScreenDump.findById(pages.getChildAt(p), "gridview")).getAdapter();
            for (int i = 0; i < grid.getCount(); i++) {
                if (title.equals(((ActionItem) grid.getItem(i)).getTitle())) {
                    grid.getView(i, null, null).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no action " + title);
    }
}
