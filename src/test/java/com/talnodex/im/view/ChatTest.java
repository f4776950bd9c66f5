package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.utils.ConnectionStateManager;
import com.talnodex.im.utils.SmileUtils;
import com.talnodex.im.view.activity.AlertDialog;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A 1:1 chat with a colleague: the chat opens on the conversation's history (a message the
 * colleague sent before) and the typed text is sent to the colleague with the send button; blank
 * input is not sent. An emoji picked from the emoji panel goes into the input as its token and is
 * sent with the text. A message whose sending failed shows its failed mark; tapping it and
 * confirming the resend sends it again. When the chat service reports the connection lost, the
 * open chat says it cannot reach the server.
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
    public void anEmojiFromThePanelIsSentWithTheText() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", COLLEAGUE));
        app.idle(500);
        EditText input = (EditText) SignedInRule.view(chat, "input_edit");
        input.setText("ok ");
        input.setSelection(input.length());
        SignedInRule.view(chat, "emoji_input").performClick();
        ViewPager pages = (ViewPager) chat.findViewById(R.id.vPager);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1200);
        GridView grid = (GridView) ScreenDump.findById(pages.getChildAt(0), "gridview");
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        SignedInRule.view(chat, "btn_send").performClick();
        app.idle(500);

        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(COLLEAGUE).getAllMessages();
        String token = (String) SmileUtils.class.getField((String) grid.getAdapter().getItem(0)).get(null);
        assertEquals("ok " + token, ((EMTextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage());
    }

    @Test
    public void thePanelsDeleteKeyAfterTextTypedPastAnEmojiDeletesOneCharacter() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", COLLEAGUE));
        app.idle(500);
        EditText input = (EditText) SignedInRule.view(chat, "input_edit");
        SignedInRule.view(chat, "emoji_input").performClick();
        ViewPager pages = (ViewPager) chat.findViewById(R.id.vPager);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1200);
        GridView grid = (GridView) ScreenDump.findById(pages.getChildAt(0), "gridview");
        String token = (String) SmileUtils.class.getField((String) grid.getAdapter().getItem(0)).get(null);
        input.setText("ok " + token + "ab");
        input.setSelection(input.length());
        int delete = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(delete, null, grid), delete, delete);

        assertEquals("ok " + token + "a", input.getText().toString());
    }

    @Test
    public void aFailedMessageIsResentOnConfirm() throws Exception {
        EMMessage failed = EMMessage.createTxtSendMessage("not sent yet", COLLEAGUE);
        failed.setStatus(EMMessage.Status.FAIL);
        EMClient.getInstance().chatManager().saveMessage(failed);
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View mark = ScreenDump.findById(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "msg_status");
        assertEquals(View.VISIBLE, mark.getVisibility());

        mark.performClick();
        Intent confirm = app.waitFor(AlertDialog.class, 10);
        AlertDialog dialog = app.open(AlertDialog.class, confirm);
        SignedInRule.view(dialog, "tv_right_button").performClick();
        shadowOf(chat).receiveResult(confirm, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        app.until(() -> failed.status() == EMMessage.Status.SUCCESS);

        assertEquals(EMMessage.Status.SUCCESS, failed.status());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(COLLEAGUE).getAllMessages().size());
    }

    @Test
    public void aLostConnectionIsToldInTheChat() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", COLLEAGUE));
        app.idle(300);
        // the chat service lost its server (the SDK's code 300, "server not reachable")
        ConnectionStateManager.getInstance(app.app()).onDisconnected(300);
        app.idle(300);

        assertEquals(chat.getString(R.string.not_connect_to_server), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChatWithSomeoneNotAmongTheContactsOpensAndSends() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", "newcomer1"));
        app.idle(500);
        ((EditText) SignedInRule.view(chat, "input_edit")).setText("welcome");
        SignedInRule.view(chat, "btn_send").performClick();
        app.idle(500);

        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation("newcomer1").getAllMessages();
        assertEquals("welcome", ((EMTextMessageBody) messages.get(messages.size() - 1).getBody()).getMessage());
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
