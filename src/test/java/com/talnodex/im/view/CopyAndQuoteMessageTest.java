package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The message menu's copy and quote on a colleague's text message: copy puts the text on the
 * clipboard; quote fills the input with a mention of the sender, the quoted text and the user's
 * own name to answer after.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CopyAndQuoteMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        ChatActivity chat = openChatWith("meet at nine");
        menuButton(chat, "btn_copy").performClick();

        ClipboardManager clipboard = (ClipboardManager) app.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("meet at nine", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void quoteFillsTheInputWithTheSenderAndText() throws Exception {
        ChatActivity chat = openChatWith("meet at nine");
        menuButton(chat, "btn_yinyong").performClick();

        EditText input = (EditText) SignedInRule.view(chat, "input_edit");
        assertEquals("@" + ImSignedInRule.COLLEAGUE_NAME + " : \u201cmeet at nine\u201d\n-----\n" + SignedInRule.NAME + ": ",
                input.getText().toString());
    }

    private ChatActivity openChatWith(String text) throws Exception {
        EMMessage received = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        received.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(received);
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        return chat;
    }

    private View menuButton(ChatActivity chat, String id) {
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ScreenDump.findById(row, "tv_chatcontent").performLongClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertNotNull("the message menu is shown", menu);
        return ScreenDump.findById(menu.getContentView(), id);
    }
}
