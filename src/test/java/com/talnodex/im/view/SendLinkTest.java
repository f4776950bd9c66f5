package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Send a link: the chat's "+" panel item "URL link" asks for an address; the server fetches its
 * preview (link/fetchNewsByUrl.do) and the chat sends it to the colleague as a link message.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendLinkTest {

    static final String URL = "http://news.example/story.html";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void typedAddressIsSentAsALink() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        SignedInRule.view(chat, "more_input").performClick();
        app.idle(300);
        View item = withText(chat.getWindow().getDecorView(), chat.getString(com.talnodex.waiqin.R.string.urllianjie));
        assertNotNull("the panel offers a URL link", item);
        ((View) item.getParent()).performClick();
        app.idle(300);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ScreenDump.findById(dialog, "et_text")).setText(URL);
        ScreenDump.findById(dialog, "btn_confirm").performClick();
        app.until(() -> !conversation().isEmpty());

        List<String> fetches = app.server().calls("link/fetchNewsByUrl.do");
        assertEquals(1, fetches.size());
        assertTrue(fetches.get(0), fetches.get(0).contains("news.example"));
        List<EMMessage> sent = conversation();
        assertEquals(1, sent.size());
        assertEquals(ImSignedInRule.COLLEAGUE, sent.get(0).getTo());
        assertTrue(sent.get(0).getStringAttribute("link", ""), sent.get(0).getStringAttribute("link", "").contains("news.example"));
    }

    private static List<EMMessage> conversation() {
        return EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
