package com.talnodex.im.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.notice.NoticeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A work card in a chat: a notice card a colleague posts shows as a card row, and tapping it opens
 * the notice it names.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void tappingANoticeCardOpensTheNotice() throws Exception {
        EMMessage card = EMMessage.createTxtSendMessage("[card]", EMClient.getInstance().getCurrentUser());
        card.setFrom(ImSignedInRule.COLLEAGUE);
        card.setAttribute("version", "6.0");
        card.setAttribute("content", "{\"type\":5,\"detailId\":\"notice-7\",\"head\":\"Notice\",\"body\":{\"title\":\"Holiday\"}}");
        EMClient.getInstance().chatManager().sendMessage(card);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        int last = list.getAdapter().getCount() - 1;
        View row = list.getAdapter().getView(last, null, list);
        ViewGroup container = (ViewGroup) ScreenDump.findById(row, "fl_card_container");
        assertNotNull("the message shows as a card", container);
        container.getChildAt(0).performClick();

        Intent next = app.nextStartedActivity();
        while (next != null && !NoticeDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = app.nextStartedActivity();
        }
        assertNotNull("the notice is opened", next);
        assertEquals("notice-7", next.getStringExtra("detailId"));
    }
}
