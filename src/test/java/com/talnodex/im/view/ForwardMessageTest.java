package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.activity.ShareActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import java.util.List;

/**
 * Forward a message: long-pressing a colleague's message in the chat and choosing "forward" opens
 * the share screen in its forward mode; picking a recent group chat there and confirming sends a
 * copy of the message to the group. A file whose local copy is gone is not forwarded.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ForwardMessageTest {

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
    public void forwardsAColleaguesMessageToAGroup() throws Exception {
        String me = EMClient.getInstance().getCurrentUser();
        EMMessage received = EMMessage.createTxtSendMessage("forward me", me);
        received.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(received);
        EMMessage teamTalk = EMMessage.createTxtSendMessage("team talk", GROUP_ID);
        teamTalk.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(teamTalk);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ScreenDump.findById(row, "tv_chatcontent").performLongClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertNotNull("the message menu is shown", menu);
        ScreenDump.findById(menu.getContentView(), "btn_zhuangfa").performClick();

        Intent forward = app.waitFor(ShareActivity.class, 10);
        assertEquals("start_mode_forward", forward.getStringExtra("start_mode"));
        assertEquals(received.getMsgId(), forward.getStringExtra("message_id"));

        ShareActivity share = app.open(ShareActivity.class, forward);
        ListView recents = (ListView) SignedInRule.view(share, "recent_chat_list");
        int groupRow = -1;
        for (int i = 0; i < recents.getAdapter().getCount(); i++) {
            if (GROUP_ID.equals(((EMConversation) recents.getAdapter().getItem(i)).getUserName())) {
                groupRow = i;
            }
        }
        assertTrue("the group chat is among the recent chats", groupRow >= 0);
        shadowOf(recents).performItemClick(groupRow);
        ScreenDump.findById(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok").performClick();
        app.idle(300);

        List<EMMessage> groupMessages = EMClient.getInstance().chatManager().getConversation(GROUP_ID).getAllMessages();
        EMMessage copy = groupMessages.get(groupMessages.size() - 1);
        assertEquals(EMMessage.ChatType.GroupChat, copy.getChatType());
        assertEquals(GROUP_ID, copy.getTo());
        assertEquals("forward me", ((EMTextMessageBody) copy.getBody()).getMessage());
        assertTrue("the share screen closes", share.isFinishing());
    }

    @Test
    public void aColleagueChosenAfterACancelledGroupGetsASingleChatCopy() throws Exception {
        EMMessage received = EMMessage.createTxtSendMessage("forward me", EMClient.getInstance().getCurrentUser());
        received.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(received);
        ShareActivity share = app.open(ShareActivity.class, new Intent()
                .putExtra("start_mode", "start_mode_forward").putExtra("message_id", received.getMsgId()));

        // "new chat": a group is picked and the confirmation cancelled, then the colleague is picked.
        SignedInRule.view(share, "create_chat").performClick();
        Intent create = shadowOf(share).getNextStartedActivityForResult().intent;
        shadowOf(share).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra("groupId", GROUP_ID));
        ScreenDump.findById(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "cancel").performClick();
        SignedInRule.view(share, "create_chat").performClick();
        create = shadowOf(share).getNextStartedActivityForResult().intent;
        shadowOf(share).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra("userId", ImSignedInRule.COLLEAGUE));
        ScreenDump.findById(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok").performClick();
        app.idle(300);

        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        EMMessage copy = messages.get(messages.size() - 1);
        assertEquals(EMMessage.ChatType.Chat, copy.getChatType());
        assertEquals(ImSignedInRule.COLLEAGUE, copy.getTo());
    }

    @Test
    public void aFileWhoseLocalCopyIsGoneIsNotForwarded() throws Exception {
        EMNormalFileMessageBody body = new EMNormalFileMessageBody();
        body.setFileName("gone.txt");
        body.setLocalUrl(new File(app.app().getFilesDir(), "gone.txt").getAbsolutePath());
        EMMessage file = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        file.setFrom(ImSignedInRule.COLLEAGUE);
        file.addBody(body);
        EMClient.getInstance().chatManager().saveMessage(file);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        while (app.nextStartedActivity() != null) {
            // the screens started before the forward
        }
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ScreenDump.findById(row, "ll_file_container").performLongClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        ScreenDump.findById(menu.getContentView(), "btn_zhuangfa_media").performClick();
        app.idle(300);

        Intent next = app.nextStartedActivity();
        assertTrue("the share screen is not opened", next == null
                || !ShareActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("the user is told the file is missing",
                app.app().getString(com.talnodex.waiqin.R.string.wenjianbucunzaihuocuowu), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aForwardedGroupNoticeKeepsItsMark() throws Exception {
        EMMessage received = EMMessage.createTxtSendMessage("Meeting at nine", EMClient.getInstance().getCurrentUser());
        received.setFrom(ImSignedInRule.COLLEAGUE);
        received.setAttribute("isGroupNotice", true);
        received.setAttribute("notice", "{\"content\":\"Meeting at nine\"}");
        EMClient.getInstance().chatManager().sendMessage(received);
        ShareActivity share = app.open(ShareActivity.class, new Intent()
                .putExtra("start_mode", "start_mode_forward").putExtra("message_id", received.getMsgId()));

        SignedInRule.view(share, "create_chat").performClick();
        Intent create = shadowOf(share).getNextStartedActivityForResult().intent;
        shadowOf(share).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra("groupId", GROUP_ID));
        ScreenDump.findById(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok").performClick();
        app.idle(300);

        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(GROUP_ID).getAllMessages();
        EMMessage copy = messages.get(messages.size() - 1);
        assertEquals("Meeting at nine", ((EMTextMessageBody) copy.getBody()).getMessage());
        assertTrue("the copy is still a group notice", copy.getBooleanAttribute("isGroupNotice", false));
        assertEquals("{\"content\":\"Meeting at nine\"}", copy.getStringAttribute("notice", null));
    }
}
