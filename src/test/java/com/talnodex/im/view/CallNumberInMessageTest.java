package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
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

/**
 * A phone number in a chat message is a link: tapping it asks whether to call or copy it, and
 * "call" calls the number.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CallNumberInMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void tappedNumberIsCalled() throws Exception {
        EMMessage received = EMMessage.createTxtSendMessage("call me on 13912345678 please", EMClient.getInstance().getCurrentUser());
        received.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(received);
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        TextView text = (TextView) ScreenDump.findById(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "tv_chatcontent");

        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        assertEquals("the number is the one link", 1, links.length);
        links[0].onClick(text);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenDump.findById(dialog, "call_phone").performClick();

        Intent call = app.nextStartedActivity();
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = app.nextStartedActivity();
        }
        assertNotNull("a call is started", call);
        assertEquals("tel:13912345678", call.getDataString());
    }
}
