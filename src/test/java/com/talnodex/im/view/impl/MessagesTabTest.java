package com.talnodex.im.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The messages tab: a colleague's message shows up as a conversation in the main screen's
 * messages tab, and tapping it opens the chat with that colleague; the long-press menu deletes a
 * conversation.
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
