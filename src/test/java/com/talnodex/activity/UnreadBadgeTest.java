package com.talnodex.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The unread badge: the main screen's messages tab carries the count of messages not yet read,
 * counted again whenever the main screen comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnreadBadgeTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void unreadMessagesAreCountedOnTheMessagesTab() throws Exception {
        for (int i = 0; i < 2; i++) {
            EMMessage message = EMMessage.createTxtSendMessage("hello " + i, EMClient.getInstance().getCurrentUser());
            message.setFrom(ImSignedInRule.COLLEAGUE);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        MainFragmentActivity main = app.open(MainFragmentActivity.class);
        TextView badge = (TextView) SignedInRule.view(main, "unread_msg_number");
        app.until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }
}
