package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Revoke a message: the long-press menu's "revoke" on the user's own message deletes it from the
 * history server (bigdata/query/deleteMessage.do), takes it out of the chat and leaves a "you
 * revoked a message" tip in its place; a message older than five minutes is not revoked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RevokeMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void revokingARecentMessageRemovesIt() throws Exception {
        EMMessage mine = sent("sent by mistake");

        revoke();
        app.until(() -> !conversation().contains(mine));

        List<String> deletes = app.server().calls("bigdata/query/deleteMessage.do");
        assertEquals(1, deletes.size());
        assertTrue(deletes.get(0), deletes.get(0).contains(mine.getMsgId()));
        List<EMMessage> left = conversation();
        assertEquals("only the tip is left", 1, left.size());
        assertTrue(left.get(0) != mine);
        assertTrue(((EMTextMessageBody) left.get(0).getBody()).getMessage().length() > 0);
    }

    @Test
    public void aMessageOlderThanFiveMinutesIsNotRevoked() throws Exception {
        EMMessage old = sent("said long ago");
        old.setMsgTime(System.currentTimeMillis() - 6 * 60 * 1000L);

        revoke();
        app.idle(1000);

        assertEquals(0, app.server().calls("bigdata/query/deleteMessage.do").size());
        assertEquals(1, conversation().size());
        assertTrue(conversation().get(0) == old);
    }

    private EMMessage sent(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(message);
        return message;
    }

    private void revoke() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ScreenDump.findById(row, "tv_chatcontent").performLongClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertNotNull("the message menu is shown", menu);
        ScreenDump.findById(menu.getContentView(), "btn_chehui").performClick();
    }

    private static List<EMMessage> conversation() {
        return EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
    }
}
