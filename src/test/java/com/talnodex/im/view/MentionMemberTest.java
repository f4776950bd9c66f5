package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.activity.GroupAtSelectActivity;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * @-mention in a group chat: typing "@" opens the group's member picker, the picked colleague is
 * put into the input as "@name ", and the sent text carries the mention (its id and place) in the
 * message's "at" attribute.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MentionMemberTest {

    static final String GROUP_ID = "g300";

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
    public void pickedMemberIsMentionedInTheSentText() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP).putExtra("groupId", GROUP_ID));
        app.idle(800);
        EditText input = (EditText) SignedInRule.view(chat, "input_edit");
        input.getText().append("@");
        Intent pick = app.waitFor(GroupAtSelectActivity.class, 20);
        GroupAtSelectActivity picker = app.open(GroupAtSelectActivity.class, pick);

        ListView members = (ListView) SignedInRule.view(picker, "pick_friends");
        assertEquals("the members other than the user", 1, members.getAdapter().getCount());
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("@" + ImSignedInRule.COLLEAGUE_NAME + " ", input.getText().toString());

        SignedInRule.view(chat, "btn_send").performClick();
        app.idle(500);
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(GROUP_ID).getAllMessages();
        EMMessage sent = messages.get(messages.size() - 1);
        assertEquals("@" + ImSignedInRule.COLLEAGUE_NAME + " ", ((EMTextMessageBody) sent.getBody()).getMessage());
        JSONArray at = sent.getJSONArrayAttribute("at");
        assertEquals(1, at.length());
        assertEquals(ImSignedInRule.COLLEAGUE, at.getJSONObject(0).getString("id"));
        assertEquals(0, at.getJSONObject(0).getInt("s"));
    }
}
