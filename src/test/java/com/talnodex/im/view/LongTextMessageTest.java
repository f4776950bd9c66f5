package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.impl.LongTextMessageActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Long text: a chat input of more than six lines shows the long-text button, which opens the long-text editor on what was typed (kept as
 * the chat's draft); "send" there sends the whole text to the colleague, and back in the chat the
 * input is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LongTextMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void longTextIsWrittenFullScreenAndSent() throws Exception {
        String text = "line 1\nline 2\nline 3\nline 4\nline 5\nline 6\nline 7\nline 8";
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        EditText input = (EditText) SignedInRule.view(chat, "input_edit");
        input.setText(text);
        app.idle(300);
        SignedInRule.view(chat, "long_text_container").performClick();
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(29, open.requestCode);

        LongTextMessageActivity editor = app.open(LongTextMessageActivity.class, open.intent);
        ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(text, ((EditText) root.getChildAt(0)).getText().toString());
        button(root, editor.getString(R.string.send)).performClick();
        assertTrue(editor.isFinishing());

        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        EMMessage sent = messages.get(messages.size() - 1);
        assertEquals(ImSignedInRule.COLLEAGUE, sent.getTo());
        assertEquals(text, ((EMTextMessageBody) sent.getBody()).getMessage());
        shadowOf(chat).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        app.idle(200);
        assertEquals("", input.getText().toString());
    }

    private static View button(ViewGroup root, String title) {
        ViewGroup buttons = (ViewGroup) root.getChildAt(1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (title.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + title);
    }
}
