package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * A group chat: the text typed in a group the user belongs to (it comes with the IM sync) is sent
 * to the group.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupChatTest {

    static final String GROUP_ID = "g200";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            keepGroup(server, GROUP_ID, "Team");
            keepGroup(server, GROUP_ID + "b", "Other");
        }
    };

    @Test
    public void sendsTypedTextToTheGroup() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP).putExtra("groupId", GROUP_ID));
        app.idle(800);
        ((EditText) SignedInRule.view(chat, "input_edit")).setText("hello team");
        SignedInRule.view(chat, "btn_send").performClick();
        app.idle(500);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(GROUP_ID);
        List<EMMessage> messages = conversation.getAllMessages();
        EMMessage sent = messages.get(messages.size() - 1);
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals(GROUP_ID, sent.getTo());
        assertEquals("hello team", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
    }
}
