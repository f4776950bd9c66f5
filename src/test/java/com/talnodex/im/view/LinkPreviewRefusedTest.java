package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.talnodex.StringResources;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A link whose preview the server refuses (link/fetchNewsByUrl.do answers an error) is not sent:
 * the chat says sending failed and stays empty.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LinkPreviewRefusedTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void refusedPreviewSendsNothing() throws Exception {
        app.server().route(StandInServer.ENT + "link/fetchNewsByUrl.do", call -> StandInAnswer.error("cannot fetch"));
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        SignedInRule.view(chat, "more_input").performClick();
        app.idle(300);
        ((View) withText(chat.getWindow().getDecorView(), chat.getString(R.string.urllianjie)).getParent()).performClick();
        app.idle(300);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ScreenDump.findById(dialog, "et_text")).setText("http://news.example/gone.html");
        ScreenDump.findById(dialog, "btn_confirm").performClick();
        app.until(() -> !app.server().calls("link/fetchNewsByUrl.do").isEmpty());
        app.idle(800);

        assertEquals(1, app.server().calls("link/fetchNewsByUrl.do").size());
        assertEquals(StringResources.getString(R.string.fasongshibai_qingshaohouzhongshi), ShadowToast.getTextOfLatestToast());
        assertTrue(EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages().isEmpty());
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
