package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Duang: a text duang to a chosen receiver is sent in-app at once and the send screen closes; with
 * no receiver nothing is sent; an account past its trial is refused and shown the expiry screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendDuangTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void textDuangIsSentToTheServer() throws Exception {
        DuangSendActivity send = sendToAlice("Meeting in 5 minutes");

        assertEquals(1, app.server().calls("link/duang.do").size());
        List<JsonObject> kept = app.server().store().list(UserdefinedRoutes.DUANG);
        assertEquals(1, kept.size());
        assertEquals("Meeting in 5 minutes", kept.get(0).get("content").getAsString());
        assertEquals("0", kept.get(0).get("type").getAsString());
        assertEquals("0", kept.get(0).get("sendType").getAsString());
        assertTrue(send.isFinishing());
    }

    @Test
    public void withoutReceiverNothingIsSent() throws Exception {
        DuangSendActivity send = app.open(DuangSendActivity.class);
        ((EditText) send.findViewById(R.id.et_duang_content)).setText("Anyone there?");
        send.findViewById(R.id.top_right).performClick();
        app.idle(1000);

        assertTrue(app.server().calls("link/duang.do").isEmpty());
        assertFalse(send.isFinishing());
    }

    @Test
    public void trialLimitedAccountIsRefusedWithTheExpiryScreen() throws Exception {
        app.server().account(SignedInRule.PHONE).setTrialLimited(true);
        DuangSendActivity send = sendToAlice("Meeting in 5 minutes");

        app.waitFor(ServerExpireActivity.class, 20);
        assertTrue(app.server().store().list(UserdefinedRoutes.DUANG).isEmpty());
        assertFalse(send.isFinishing());
    }

    /** Opens the send screen with Alice chosen, types the text and taps send. */
    private DuangSendActivity sendToAlice(String text) throws InterruptedException {
        ArrayList<PopMenuItem> receivers = new ArrayList<PopMenuItem>();
        receivers.add(new PopMenuItem(false, "Alice", "EMP2", null));
        Intent intent = new Intent().putExtra("PARAM_ITEMS", receivers).putExtra("PARAM_COUNT", 1);
        DuangSendActivity send = app.open(DuangSendActivity.class, intent);
        ((EditText) send.findViewById(R.id.et_duang_content)).setText(text);
        send.findViewById(R.id.top_right).performClick();
        app.idle(2000);
        return send;
    }
}
