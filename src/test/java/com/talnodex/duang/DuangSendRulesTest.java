package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The rules a duang send rests on: a blank text is not sent; back with a typed text asks before the
 * draft is dropped and the screen stays; "too many sends" shows the server's
 * message and the screen stays; a failed connection asks to try again; when some receivers can't
 * be reached the user is asked and, agreeing, the duang goes again as confirmed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DuangSendRulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aBlankTextIsNotSent() throws Exception {
        DuangSendActivity send = sendToAlice("   ");

        assertTrue(app.server().calls("link/duang.do").isEmpty());
        assertEquals(StringResources.getString(R.string.haimeiyoushuruneirongni), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    @Test
    public void backWithATypedTextAsksAndKeepsTheDraft() throws Exception {
        DuangSendActivity send = app.open(DuangSendActivity.class);
        ((EditText) send.findViewById(R.id.et_duang_content)).setText("Call me");
        send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.idle(200);

        assertNotNull(send.getSupportFragmentManager().findFragmentByTag("CallConfirmDialog"));
        assertFalse(send.isFinishing());
    }

    @Test
    public void tooManySendsShowTheServersMessage() throws Exception {
        answer(StandInAnswer.result("-3", "Only 10 duangs a day"));
        DuangSendActivity send = sendToAlice("Call me");

        assertEquals(1, app.server().calls("link/duang.do").size());
        assertEquals("Only 10 duangs a day", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    @Test
    public void aFailedConnectionAsksToTryAgain() throws Exception {
        answer(StandInAnswer.raw(500, "text/plain", "down".getBytes()));
        DuangSendActivity send = sendToAlice("Call me");

        assertEquals(StringResources.getString(R.string.fasongshibai_qingshaohouzhongshi), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    @Test
    public void unreachableReceiversAreToldAndTheDuangGoesAgainConfirmed() throws Exception {
        final StandInRoute keep = UserdefinedRoutes.sendDuang();
        app.server().route(UserdefinedRoutes.SEND_DUANG, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) throws Exception {
                if ("1".equals(StandInCall.string(call.userStr(), "isConfirm"))) {
                    return keep.answer(call);
                }
                JsonObject alice = new JsonObject();
                alice.addProperty("code", "EMP2");
                alice.addProperty("name", "Alice");
                JsonArray reachable = new JsonArray();
                reachable.add(alice);
                return StandInAnswer.result("-4", "Bob has no phone").data(reachable);
            }
        });
        ArrayList<PopMenuItem> receivers = new ArrayList<PopMenuItem>();
        receivers.add(new PopMenuItem(false, "Alice", "EMP2", null));
        receivers.add(new PopMenuItem(false, "Bob", "EMP3", null));
        DuangSendActivity send = send(receivers, "Call me");
        assertTrue(app.server().store().list(UserdefinedRoutes.DUANG).isEmpty());

        DialogFragment ask = (DialogFragment) send.getSupportFragmentManager().findFragmentByTag("CallConfirmDialog");
        ask.getDialog().findViewById(R.id.btnDetermin).performClick();
        app.idle(2000);

        assertEquals(2, app.server().calls("link/duang.do").size());
        assertEquals(1, app.server().store().list(UserdefinedRoutes.DUANG).size());
        assertTrue(send.isFinishing());
    }

    private void answer(final StandInAnswer answer) {
        app.server().route(UserdefinedRoutes.SEND_DUANG, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return answer;
            }
        });
    }

    private DuangSendActivity sendToAlice(String text) throws InterruptedException {
        ArrayList<PopMenuItem> receivers = new ArrayList<PopMenuItem>();
        receivers.add(new PopMenuItem(false, "Alice", "EMP2", null));
        return send(receivers, text);
    }

    /** Opens the send screen with the receivers chosen, types the text and taps send. */
    private DuangSendActivity send(ArrayList<PopMenuItem> receivers, String text) throws InterruptedException {
        Intent intent = new Intent().putExtra("PARAM_ITEMS", receivers).putExtra("PARAM_COUNT", receivers.size());
        DuangSendActivity send = app.open(DuangSendActivity.class, intent);
        ((EditText) send.findViewById(R.id.et_duang_content)).setText(text);
        send.findViewById(R.id.top_right).performClick();
        app.idle(2000);
        return send;
    }
}
