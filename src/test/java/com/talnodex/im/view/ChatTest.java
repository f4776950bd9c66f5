package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * A 1:1 chat with a colleague: the chat opens on the conversation's history (a message the
 * colleague sent before) and the typed text is sent to the colleague with the send button; blank
 * input is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatTest {

    static final String COLLEAGUE = ImSignedInRule.COLLEAGUE;

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void showsHistoryAndSendsTypedText() throws Exception {
        String me = EMClient.getInstance().getCurrentUser();
        EMMessage earlier = EMMessage.createTxtSendMessage("earlier message", me);
        earlier.setFrom(COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(earlier);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        assertTrue("the history is shown", list.getAdapter() != null && list.getAdapter().getCount() >= 1);

        ((EditText) SignedInRule.view(chat, "input_edit")).setText("hello colleague");
        SignedInRule.view(chat, "btn_send").performClick();
        app.idle(500);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(COLLEAGUE);
        List<EMMessage> messages = conversation.getAllMessages();
        EMMessage sent = messages.get(messages.size() - 1);
        assertEquals(EMMessage.Direct.SEND, sent.direct());
        assertEquals(COLLEAGUE, sent.getTo());
        assertEquals("hello colleague", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals("", ((EditText) SignedInRule.view(chat, "input_edit")).getText().toString());
        assertTrue("the sent message is listed", list.getAdapter().getCount() >= 2);
    }

    @Test
    public void blankInputIsNotSent() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", COLLEAGUE));
        app.idle(500);
        ((EditText) SignedInRule.view(chat, "input_edit")).setText("   ");
        SignedInRule.view(chat, "btn_send").performClick();
        app.idle(300);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(COLLEAGUE);
        assertEquals(0, conversation == null ? 0 : conversation.getAllMessages().size());
        assertEquals("   ", ((EditText) SignedInRule.view(chat, "input_edit")).getText().toString());
    }
}
