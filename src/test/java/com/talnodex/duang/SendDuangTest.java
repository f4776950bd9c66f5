package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Duang: a text duang to a chosen receiver is sent in-app at once and the send screen closes; with
 * no receiver nothing is sent; an account past its trial is refused and shown the expiry screen; a
 * chat picture sent as a duang (the chat's "duang" action) is uploaded first and goes with it; a
 * picture removed again before sending does not go with it; the reminding style chosen on the
 * screen (SMS) goes with the duang.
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

    @Test
    public void aChatPictureIsUploadedAndSentWithTheDuang() throws Exception {
        EmployeeInfo alice = new EmployeeInfo();
        alice.setId("O2");
        alice.setCode("EMP2");
        alice.setName("Alice");
        alice.setIsEmployee("1");
        alice.setActionType("1");
        new AllOrganizationRepository().saveOrReplaceAll(Collections.singletonList(alice));
        File picture = new File(app.app().getCacheDir(), "shelf.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();

        DuangSendActivity.startWithImageForResult(app.main(), "alice1",
                new ArrayList<String>(Collections.singletonList("EMP2")), picture.getPath(), 28);
        DuangSendActivity send = app.open(DuangSendActivity.class, app.waitFor(DuangSendActivity.class, 5));
        app.until(() -> send.uploadDone);
        ((EditText) send.findViewById(R.id.et_duang_content)).setText("This shelf is empty");
        send.findViewById(R.id.top_right).performClick();
        app.until(() -> !app.server().store().list(UserdefinedRoutes.DUANG).isEmpty());

        assertEquals(1, app.server().calls("attachment/upload.do").size());
        JsonObject kept = app.server().store().list(UserdefinedRoutes.DUANG).get(0);
        assertEquals("This shelf is empty", kept.get("content").getAsString());
        assertTrue(kept.toString(), kept.has("image") && kept.get("image").getAsString().contains("files/"));
        assertTrue(send.isFinishing());
    }

    @Test
    public void aPictureRemovedBeforeSendingIsNotSent() throws Exception {
        File picture = new File(app.app().getCacheDir(), "shelf.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        ArrayList<PopMenuItem> receivers = new ArrayList<PopMenuItem>();
        receivers.add(new PopMenuItem(false, "Alice", "EMP2", null));
        DuangSendActivity send = app.open(DuangSendActivity.class,
                new Intent().putExtra("PARAM_ITEMS", receivers).putExtra("PARAM_COUNT", 1));
        send.findViewById(R.id.rl_pic_select).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(send).getNextStartedActivityForResult();
        shadowOf(send).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[] {picture.getPath()}));
        app.until(() -> send.uploadDone);
        send.findViewById(R.id.iv_pic_delete).performClick();
        ((EditText) send.findViewById(R.id.et_duang_content)).setText("Never mind the shelf");
        send.findViewById(R.id.top_right).performClick();
        app.until(() -> !app.server().store().list(UserdefinedRoutes.DUANG).isEmpty());

        assertEquals(1, app.server().calls("attachment/upload.do").size());
        JsonObject kept = app.server().store().list(UserdefinedRoutes.DUANG).get(0);
        assertFalse(kept.toString(), kept.has("image"));
    }

    @Test
    public void theSmsStyleChosenOnTheScreenIsSent() throws Exception {
        ArrayList<PopMenuItem> receivers = new ArrayList<PopMenuItem>();
        receivers.add(new PopMenuItem(false, "Alice", "EMP2", null));
        DuangSendActivity send = app.open(DuangSendActivity.class,
                new Intent().putExtra("PARAM_ITEMS", receivers).putExtra("PARAM_COUNT", 1));
        send.findViewById(R.id.rl_send_style).performClick();
        AlertDialog styles = (AlertDialog) ShadowDialog.getLatestDialog();
        styles.getListView().performItemClick(null, 2, 2);
        ((EditText) send.findViewById(R.id.et_duang_content)).setText("Call the client");
        send.findViewById(R.id.top_right).performClick();
        app.until(() -> !app.server().store().list(UserdefinedRoutes.DUANG).isEmpty());

        assertEquals("2", app.server().store().list(UserdefinedRoutes.DUANG).get(0).get("type").getAsString());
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
