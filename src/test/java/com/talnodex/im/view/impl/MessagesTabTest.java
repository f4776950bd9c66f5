package com.talnodex.im.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.Base64;
import com.talnodex.util.ImTools;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The messages tab: a colleague's message shows up as a conversation in the main screen's
 * messages tab, and tapping it opens the chat with that colleague; the long-press menu deletes a
 * conversation, marks it read (its unread count goes) and pins it (the pinned order goes to the
 * server). Text left typed in a chat shows as the conversation's draft. The PC client's login
 * command (318) shows the PC banner, its logout (319) hides it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessagesTabTest {

    static final String COLLEAGUE = ImSignedInRule.COLLEAGUE;

    /** Signed in, with a colleague in the same enterprise that the IM sync brings to the contacts. */
    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void colleaguesMessageShowsAndOpensTheChat() throws Exception {
        assertTrue(app.server().calls("link/getImInfoNew.do").size() > 0);
        MainFragmentActivity main = app.open(MainFragmentActivity.class,
                new Intent().putExtra(MainFragmentActivity.EXTRA_FRAGMENT_TAG, "IMFragment"));
        app.idle(300);
        IMChatFragment tab = (IMChatFragment) main.getSupportFragmentManager().findFragmentByTag("IMFragment");
        assertNotNull("the messages tab is shown", tab);

        EMMessage message = EMMessage.createTxtSendMessage("hello from a colleague", EMClient.getInstance().getCurrentUser());
        message.setFrom(COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(message);
        app.idle(500);

        ListView list = tab.listView;
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (COLLEAGUE.equals(tab.adapter.getConversation(i).getUserName())) {
                row = i;
            }
        }
        assertTrue("the colleague's conversation is listed", row >= 0);
        android.view.View rowView = list.getAdapter().getView(row, null, list);
        assertEquals("hello from a colleague", ((TextView) ScreenDump.findById(rowView, "message")).getText().toString());

        list.performItemClick(rowView, row, row);
        Intent chat = app.nextStartedActivity();
        while (chat != null && !ChatActivity.class.getName().equals(chat.getComponent().getClassName())) {
            chat = app.nextStartedActivity();
        }
        assertNotNull("the chat is opened", chat);
        assertEquals(COLLEAGUE, chat.getStringExtra("userId"));
    }

    @Test
    public void deletingAConversationRemovesItAndTellsTheServer() throws Exception {
        IMChatFragment tab = openTab();
        EMMessage message = EMMessage.createTxtSendMessage("to be deleted", EMClient.getInstance().getCurrentUser());
        message.setFrom(COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(message);
        app.idle(500);
        int row = rowOf(tab, COLLEAGUE);
        assertTrue("the colleague's conversation is listed", row >= 0);

        ListView list = tab.listView;
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        app.idle(200);
        assertNotNull("the item menu is open", tab.itemsInfoDialog);
        android.view.View delete = tab.itemsInfoDialog.getView().findViewWithTag("2");
        delete.performClick();
        app.idle(500);

        assertEquals(-1, rowOf(tab, COLLEAGUE));
        assertTrue(EMClient.getInstance().chatManager().getConversation(COLLEAGUE) == null);
        List<String> deletes = app.server().calls("im/conversation/delete.do");
        assertEquals(1, deletes.size());
        assertTrue(deletes.get(0), deletes.get(0).contains(COLLEAGUE));
    }

    @Test
    public void markingReadClearsTheUnreadCount() throws Exception {
        IMChatFragment tab = openTab();
        receive("first");
        receive("second");
        int row = rowOf(tab, COLLEAGUE);
        assertEquals("2", badge(tab, row).getText().toString());
        assertEquals(android.view.View.VISIBLE, badge(tab, row).getVisibility());

        menuItem(tab, row, "0").performClick();
        app.idle(500);

        assertEquals(0, EMClient.getInstance().chatManager().getConversation(COLLEAGUE).getUnreadMsgCount());
        assertEquals(android.view.View.INVISIBLE, badge(tab, rowOf(tab, COLLEAGUE)).getVisibility());
    }

    @Test
    public void pinningAConversationSavesThePinnedOrder() throws Exception {
        IMChatFragment tab = openTab();
        receive("pin me");
        menuItem(tab, rowOf(tab, COLLEAGUE), "1").performClick();
        app.until(() -> !app.server().calls("link/setConversationTopSort.do").isEmpty());

        assertTrue("pinned", ImTools.isConversationTop(COLLEAGUE, EMClient.getInstance().chatManager().getConversation(COLLEAGUE)));
        List<String> saves = app.server().calls("link/setConversationTopSort.do");
        assertTrue(saves.get(saves.size() - 1), saves.get(saves.size() - 1).contains(COLLEAGUE));
    }

    @Test
    public void textLeftInTheChatShowsAsTheDraft() throws Exception {
        receive("are you there?");
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", COLLEAGUE));
        app.idle(500);
        ((EditText) SignedInRule.view(chat, "input_edit")).setText("half written");
        SignedInRule.view(chat, "back").performClick();
        app.idle(300);

        IMChatFragment tab = openTab();
        android.view.View rowView = tab.adapter.getView(rowOf(tab, COLLEAGUE), null, tab.listView);
        assertTrue(ScreenDump.of(rowView), ((TextView) ScreenDump.findById(rowView, "message")).getText().toString().contains("half written"));
    }

    @Test
    public void pcLoginCommandShowsTheBannerUntilThePcLogsOut() throws Exception {
        IMChatFragment tab = openTab();
        assertEquals(android.view.View.GONE, tab.pcLoginLayout.getVisibility());
        pcCommand("318");
        app.until(() -> tab.pcLoginLayout.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, tab.pcLoginLayout.getVisibility());

        pcCommand("319");
        app.until(() -> tab.pcLoginLayout.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, tab.pcLoginLayout.getVisibility());
    }

    private void receive(String text) throws Exception {
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        message.setFrom(COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(message);
        app.idle(500);
    }

    /** The PC client's command, as the server sends it to the signed-in user. */
    private void pcCommand(String type) throws Exception {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody("pc"));
        cmd.setFrom(COLLEAGUE);
        cmd.setTo(EMClient.getInstance().getCurrentUser());
        cmd.setAttribute("type", type);
        cmd.setAttribute("id", "pc-" + System.nanoTime());
        cmd.setAttribute("content", Base64.encode("{}".getBytes("UTF-8")));
        EMClient.getInstance().chatManager().sendMessage(cmd);
    }

    private TextView badge(IMChatFragment tab, int row) {
        return (TextView) tab.adapter.getView(row, null, tab.listView).findViewById(com.talnodex.waiqin.R.id.unread_msg_number);
    }

    /** The long-press menu's item (tag "0" read, "1" pin, "2" delete) for the row. */
    private android.view.View menuItem(IMChatFragment tab, int row, String tag) throws Exception {
        tab.listView.getOnItemLongClickListener().onItemLongClick(tab.listView, null, row, row);
        app.idle(200);
        assertNotNull("the item menu is open", tab.itemsInfoDialog);
        return tab.itemsInfoDialog.getView().findViewWithTag(tag);
    }

    private IMChatFragment openTab() throws Exception {
        MainFragmentActivity main = app.open(MainFragmentActivity.class,
                new Intent().putExtra(MainFragmentActivity.EXTRA_FRAGMENT_TAG, "IMFragment"));
        app.idle(300);
        return (IMChatFragment) main.getSupportFragmentManager().findFragmentByTag("IMFragment");
    }

    private static int rowOf(IMChatFragment tab, String chatId) {
        for (int i = 0; i < tab.adapter.getCount(); i++) {
            if (chatId.equals(tab.adapter.getConversation(i).getUserName())) {
                return i;
            }
        }
        return -1;
    }
}
