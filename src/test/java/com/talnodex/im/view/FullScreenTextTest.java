package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.impl.FullScreenContentActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Full-screen text: a double tap on a text message in the chat shows its text full screen
 * (FullScreenContentActivity); a tap there closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FullScreenTextTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void doubleTappedMessageIsShownFullScreen() throws Exception {
        EMMessage received = EMMessage.createTxtSendMessage("read me big", EMClient.getInstance().getCurrentUser());
        received.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(received);
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View text = ScreenDump.findById(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "tv_chatcontent");

        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 5, 5, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 5, 5, 0));

        Intent full = app.waitFor(FullScreenContentActivity.class, 5);
        FullScreenContentActivity screen = app.open(FullScreenContentActivity.class, full);
        assertEquals("read me big", ((TextView) SignedInRule.view(screen, "content")).getText().toString());
        SignedInRule.view(screen, "content").performClick();
        assertTrue(screen.isFinishing());
    }
}
