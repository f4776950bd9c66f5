package com.talnodex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.talnodex.activity.ShareActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.share.view.impl.WebBrowserActivity;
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
 * Share a page of the in-app browser into a chat: "more" -> "share to the app" opens the share
 * screen in its URL mode; picking a recent chat and confirming fetches the link preview from the
 * server and sends it to that chat as a link message.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BrowserShareLinkTest {

    static final String PAGE = "http://example.com/news/1";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void sharesThePageIntoARecentChat() throws Exception {
        EMMessage earlier = EMMessage.createTxtSendMessage("hi", ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(earlier);

        WebBrowserActivity browser = app.open(WebBrowserActivity.class, new Intent().putExtra("url", PAGE));
        SignedInRule.view(browser, "iv_more").performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        ScreenDump.findById(more.getWindow().getDecorView(), "ll_share_to_rcm").performClick();

        Intent shareIntent = app.waitFor(ShareActivity.class, 10);
        assertEquals("start_mode_url_share", shareIntent.getStringExtra("start_mode"));
        assertEquals(PAGE, shareIntent.getStringExtra("share_url"));

        ShareActivity share = app.open(ShareActivity.class, shareIntent);
        ListView recents = (ListView) SignedInRule.view(share, "recent_chat_list");
        int row = -1;
        for (int i = 0; i < recents.getAdapter().getCount(); i++) {
            if (ImSignedInRule.COLLEAGUE.equals(((EMConversation) recents.getAdapter().getItem(i)).getUserName())) {
                row = i;
            }
        }
        assertTrue("the colleague's chat is among the recent chats", row >= 0);
        shadowOf(recents).performItemClick(row);
        ScreenDump.findById(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ok").performClick();
        app.until(() -> share.isFinishing() && earlier != EMClient.getInstance().chatManager()
                .getConversation(ImSignedInRule.COLLEAGUE).getLastMessage());
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();

        assertTrue("the preview is fetched", app.server().calls("fetchNewsByUrl.do").size() >= 1);
        EMMessage link = messages.get(messages.size() - 1);
        assertTrue("a link message is sent", link != earlier);
        assertEquals(ImSignedInRule.COLLEAGUE, link.getTo());
        assertTrue("the link preview names the page", link.getStringAttribute("link", "").contains(PAGE));
        assertTrue("the share screen closes", share.isFinishing());
    }
}
