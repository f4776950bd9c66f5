package com.talnodex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Accept a share from another app: the system's ACTION_SEND intent reaches ThirdShareActivity,
 * which routes the signed-in user to the main screen; the main screen hands the shared text,
 * with its type and action, on to ShareActivity in its third-share mode.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AcceptShareTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void sharedTextGoesThroughTheMainScreenToTheShareScreen() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "look http://example.com/a");
        ThirdShareActivity thirdShare = app.open(ThirdShareActivity.class, send);
        Intent main = app.waitFor(MainFragmentActivity.class, 20);
        Robolectric.buildActivity(MainFragmentActivity.class, main).setup();

        Intent share = app.waitFor(ShareActivity.class, 10);
        assertEquals("start_mode_third_share", share.getStringExtra("start_mode"));
        assertEquals("look http://example.com/a", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getStringExtra("thirdshareactivity_mimetype"));
        assertEquals(Intent.ACTION_SEND, share.getStringExtra("thirdshareactivity_action"));
        assertEquals(false, ThirdShareData.loading);
    }

    @Test
    public void aShareWithNoExtrasStillReachesTheShareScreen() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        app.open(ThirdShareActivity.class, send);
        Robolectric.buildActivity(MainFragmentActivity.class, app.waitFor(MainFragmentActivity.class, 20)).setup();

        assertEquals(Intent.ACTION_SEND, app.waitFor(ShareActivity.class, 10).getStringExtra("thirdshareactivity_action"));
    }
}
