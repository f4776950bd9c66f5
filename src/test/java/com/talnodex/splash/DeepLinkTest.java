package com.talnodex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.notice.NoticeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Links that open the app (the launcher with a data URI), for a signed-in user: a customer-group
 * link for the signed-in phone opens the group chat, one for another phone opens the main screen
 * and says so; "/tz" opens the main screen with the notices on top; "/bida" opens the main screen
 * at the messages tab's duang page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void groupLinkOpensTheGroupChatOnlyForTheSignedInPhone() throws Exception {
        open("talnodex://app/customergroup?groupId=G7&telephone=" + SignedInRule.PHONE);
        Intent chat = app.waitFor(ChatActivity.class, 50);
        assertEquals("G7", chat.getStringExtra("groupId"));
        assertEquals(ChatActivity.CHAT_TYPE_GROUP, chat.getIntExtra("chatType", -1));

        open("talnodex://app/customergroup?groupId=G7&telephone=13900000000");
        app.waitFor(MainFragmentActivity.class, 50);
        assertEquals("hongquanCRMhehongquantongde", ShadowToast.getTextOfLatestToast());
        assertNull(app.nextStartedActivity());
    }

    @Test
    public void noticeLinkStacksTheNoticesOnTheMainScreenAndBidaOpensTheDuangPage() throws Exception {
        open("talnodex://app/tz");
        List<String> started = new ArrayList<String>();
        app.until(() -> {
            Intent next;
            while ((next = app.nextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    started.add(next.getComponent().getClassName());
                }
            }
            return started.size() >= 2;
        });
        // Both come from one startActivities call (the main screen under the notices).
        Collections.sort(started);
        assertEquals(Arrays.asList(MainFragmentActivity.class.getName(), NoticeActivity.class.getName()), started);

        open("talnodex://app/bida");
        Intent main = app.waitFor(MainFragmentActivity.class, 50);
        assertEquals("IMFragment", main.getStringExtra("fragmentTag"));
        assertEquals("com.talnodex.duang.DuangFragment", main.getStringExtra("PARAM_TAG"));

        open("talnodex://app/main");
        assertNull(app.waitFor(MainFragmentActivity.class, 50).getStringExtra("fragmentTag"));
    }

    /** Launches the app with the link, as the system does when the link is tapped. */
    private void open(String link) {
        while (app.nextStartedActivity() != null) {
            // drops what was started before
        }
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    }
}
