package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.SignedInRule;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Voice messages: in voice mode, holding "press to speak" records and releasing sends the
 * recording to the colleague as a voice message with its length in seconds; releasing after
 * sliding above the button throws the recording away and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VoiceMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void releasingSendsTheRecording() throws Exception {
        ChatActivity chat = openVoiceMode();
        View speak = SignedInRule.view(chat, "btn_press_to_speak");
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        File recording = record(chat);
        touch(speak, MotionEvent.ACTION_UP, 10);
        app.idle(300);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE);
        List<EMMessage> messages = conversation.getAllMessages();
        EMMessage voice = messages.get(messages.size() - 1);
        assertEquals(EMMessage.Type.VOICE, voice.getType());
        assertEquals(ImSignedInRule.COLLEAGUE, voice.getTo());
        EMVoiceMessageBody body = (EMVoiceMessageBody) voice.getBody();
        assertEquals(recording.getAbsolutePath(), body.getLocalUrl());
        assertTrue("length " + body.getLength(), body.getLength() >= 1);
    }

    @Test
    public void releasingAboveTheButtonDiscardsIt() throws Exception {
        ChatActivity chat = openVoiceMode();
        View speak = SignedInRule.view(chat, "btn_press_to_speak");
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        File recording = record(chat);
        touch(speak, MotionEvent.ACTION_UP, -50);
        app.idle(300);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE);
        assertEquals(0, conversation == null ? 0 : conversation.getAllMessages().size());
        assertFalse("the recording is deleted", recording.exists());
    }

    @Test
    public void releasingWithAnEmptyRecordingSendsNothing() throws Exception {
        ChatActivity chat = openVoiceMode();
        View speak = SignedInRule.view(chat, "btn_press_to_speak");
        touch(speak, MotionEvent.ACTION_DOWN, 10);
        // the microphone gave no sound (as without the recording permission): an empty file
        assertTrue(new File(chat.voiceRecorder.getVoiceFilePath()).createNewFile());
        touch(speak, MotionEvent.ACTION_UP, 10);
        app.idle(300);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE);
        assertEquals(0, conversation == null ? 0 : conversation.getAllMessages().size());
    }

    private ChatActivity openVoiceMode() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        SignedInRule.view(chat, "btn_set_mode_voice").performClick();
        return chat;
    }

    /** The sound the microphone gave (the test's recorder writes no file), held over a second. */
    private static File record(ChatActivity chat) throws Exception {
        String path = chat.voiceRecorder.getVoiceFilePath();
        assertNotNull("recording started", path);
        File file = new File(path);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        out.close();
        Thread.sleep(1100);
        return file;
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
