package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Typing and screenshot notices from the peer of a 1:1 chat (IM command messages): "typing" shows
 * in the open chat's title; a screenshot leaves a tip "(name) took a screenshot" in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PeerNoticesTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void peerTypingShowsInTheTitle() throws Exception {
        ChatActivity chat = openChat();
        notice("INPUT_STATE");

        assertEquals(chat.getString(R.string.duifangzhengzaishuru), ((TextView) SignedInRule.view(chat, "name")).getText().toString());
    }

    @Test
    public void peerScreenshotLeavesATip() throws Exception {
        openChat();
        notice("SCREEN_SHOT");

        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        EMMessage tip = messages.get(messages.size() - 1);
        assertEquals(ImSignedInRule.COLLEAGUE_NAME + app.app().getString(R.string.screen_shot_tip_postfix),
                ((EMTextMessageBody) tip.getBody()).getMessage());
    }

    private ChatActivity openChat() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        return chat;
    }

    /** The peer's command message arrives (the title's "typing" lasts a second, so no clock runs). */
    private void notice(String action) {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody(action));
        cmd.setFrom(ImSignedInRule.COLLEAGUE);
        cmd.setTo(EMClient.getInstance().getCurrentUser());
        EMClient.getInstance().chatManager().sendMessage(cmd);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
