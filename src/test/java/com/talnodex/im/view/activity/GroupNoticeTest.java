package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.ImRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Group notices: from the group settings' notice list, "create" opens the notice editor; the typed
 * notice is published to the server (link/setGroupNotice.do) for the group, handed back to the
 * list, and the notice list shows it when opened again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupNoticeTest {

    static final String GROUP_ID = "g400";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            keepGroup(server, GROUP_ID, "Team");
            keepGroup(server, GROUP_ID + "b", "Other");
        }
    };

    @Test
    public void publishedNoticeIsKeptAndListed() throws Exception {
        IMGroupSettingActivity settings = app.open(IMGroupSettingActivity.class,
                new Intent().putExtra("intent_group_id", GROUP_ID));
        app.idle(300);
        SignedInRule.view(settings, "ll_group_notice").performClick();
        IMGroupNoticeActivity list = app.open(IMGroupNoticeActivity.class, app.waitFor(IMGroupNoticeActivity.class, 10));
        app.idle(500);
        assertEquals(0, list.notices.size());
        SignedInRule.view(list, "top_right_text").performClick();
        IMGroupNoticeSendActivity editor = app.open(IMGroupNoticeSendActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent);
        ((EditText) SignedInRule.view(editor, "editText")).setText("Meeting moved to 3pm");
        SignedInRule.view(editor, "top_right_text").performClick();
        for (int i = 0; i < 30 && !editor.isFinishing(); i++) {
            app.idle(100);
        }

        assertTrue("the editor closes", editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        List<JsonObject> kept = app.server().store().list(ImRoutes.GROUP_NOTICE);
        assertEquals(1, kept.size());
        assertEquals(GROUP_ID, kept.get(0).get("groupCode").getAsString());
        assertEquals("Meeting moved to 3pm", kept.get(0).get("content").getAsString());

        IMGroupNoticeActivity again = app.open(IMGroupNoticeActivity.class, new Intent().putExtra("intent_group_id", GROUP_ID));
        for (int i = 0; i < 20 && again.notices.isEmpty(); i++) {
            app.idle(100);
        }
        assertEquals(1, again.notices.size());
        assertEquals("Meeting moved to 3pm", again.notices.get(0).content);
    }
}
