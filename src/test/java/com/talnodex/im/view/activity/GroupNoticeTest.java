package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.standin.server.ImRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Group notices: from the group settings' notice list, "create" opens the notice editor; the typed
 * notice is published to the server (link/setGroupNotice.do) for the group, handed back to the
 * list, and the notice list shows it when opened again. An empty notice is not sent, and one the
 * server refuses keeps the editor open. The group's owner deletes a notice by long-pressing it
 * (link/delGroupNotice.do); a delete the server refuses leaves it listed. A notice opened from the
 * list and edited is published again under its own code, replacing the old text.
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
        app.until(() -> editor.isFinishing());

        assertTrue("the editor closes", editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        List<JsonObject> kept = app.server().store().list(ImRoutes.GROUP_NOTICE);
        assertEquals(1, kept.size());
        assertEquals(GROUP_ID, kept.get(0).get("groupCode").getAsString());
        assertEquals("Meeting moved to 3pm", kept.get(0).get("content").getAsString());

        IMGroupNoticeActivity again = app.open(IMGroupNoticeActivity.class, new Intent().putExtra("intent_group_id", GROUP_ID));
        app.until(() -> !again.notices.isEmpty());
        assertEquals(1, again.notices.size());
        assertEquals("Meeting moved to 3pm", again.notices.get(0).content);
    }

    @Test
    public void anEmptyNoticeIsNotSent() throws Exception {
        IMGroupNoticeSendActivity editor = app.open(IMGroupNoticeSendActivity.class, new Intent().putExtra("groupCode", GROUP_ID));
        SignedInRule.view(editor, "top_right_text").performClick();
        app.idle(300);

        assertTrue(app.server().calls("link/setGroupNotice.do").isEmpty());
        assertFalse(editor.isFinishing());
        assertEquals(editor.getString(R.string.qingshurugonggaoneirong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoticeTheServerRefusesKeepsTheEditorOpen() throws Exception {
        app.server().route(StandInServer.ENT + "link/setGroupNotice.do", call -> StandInAnswer.error("refused"));
        IMGroupNoticeSendActivity editor = app.open(IMGroupNoticeSendActivity.class, new Intent().putExtra("groupCode", GROUP_ID));
        ((EditText) SignedInRule.view(editor, "editText")).setText("Meeting moved to 3pm");
        SignedInRule.view(editor, "top_right_text").performClick();
        app.until(() -> !app.server().calls("link/setGroupNotice.do").isEmpty());
        app.until(() -> editor.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(editor.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("Meeting moved to 3pm", ((EditText) SignedInRule.view(editor, "editText")).getText().toString());
    }

    @Test
    public void anOpenedNoticeIsEditedInPlace() throws Exception {
        keepNotice("n1", "Old notice");
        IMGroupNoticeActivity list = openNoticeList();
        ListView notices = (ListView) SignedInRule.view(list, "lv_notice");
        notices.performItemClick(null, 0, 0);
        IMGroupNoticeDetailActivity detail = app.open(IMGroupNoticeDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent);
        assertTrue(ScreenDump.of(detail), ScreenDump.of(detail).contains("Old notice"));
        SignedInRule.view(detail, "top_right_text").performClick();
        IMGroupNoticeSendActivity editor = app.open(IMGroupNoticeSendActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        EditText text = (EditText) SignedInRule.view(editor, "editText");
        assertEquals("Old notice", text.getText().toString());
        text.setText("New notice");
        SignedInRule.view(editor, "top_right_text").performClick();
        app.until(() -> editor.isFinishing());

        List<JsonObject> kept = app.server().store().list(ImRoutes.GROUP_NOTICE);
        assertEquals(1, kept.size());
        assertEquals("n1", kept.get(0).get("code").getAsString());
        assertEquals("New notice", kept.get(0).get("content").getAsString());
    }

    @Test
    public void theOwnerDeletesANotice() throws Exception {
        keepNotice("n1", "Old notice");
        IMGroupNoticeActivity list = openNoticeList();
        deleteFirst(list);
        app.until(() -> list.notices.isEmpty());

        assertEquals(0, list.notices.size());
        assertEquals(1, app.server().calls("link/delGroupNotice.do").size());
        assertTrue(app.server().store().list(ImRoutes.GROUP_NOTICE).isEmpty());
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheNotice() throws Exception {
        keepNotice("n1", "Old notice");
        app.server().route(StandInServer.ENT + "link/delGroupNotice.do", call -> StandInAnswer.error("refused"));
        IMGroupNoticeActivity list = openNoticeList();
        deleteFirst(list);
        String failed = StringResources.getString(R.string.shanchushibai);
        app.until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.notices.size());
    }

    private void keepNotice(String code, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("code", code);
        notice.addProperty("groupCode", GROUP_ID);
        notice.addProperty("content", content);
        notice.addProperty("uid", app.server().account(SignedInRule.PHONE).getUid());
        notice.addProperty("updateon", String.valueOf(System.currentTimeMillis() - 60000));
        notice.addProperty("state", "0");
        app.server().store().add(ImRoutes.GROUP_NOTICE, "code", notice);
    }

    private IMGroupNoticeActivity openNoticeList() throws Exception {
        IMGroupNoticeActivity list = app.open(IMGroupNoticeActivity.class, new Intent().putExtra("intent_group_id", GROUP_ID));
        app.until(() -> !list.notices.isEmpty());
        assertEquals(1, list.notices.size());
        return list;
    }

    /** Long-presses the first notice and picks "delete notice" in the menu it shows. */
    private void deleteFirst(IMGroupNoticeActivity list) throws Exception {
        ListView notices = (ListView) SignedInRule.view(list, "lv_notice");
        int first = notices.getHeaderViewsCount();
        notices.getOnItemLongClickListener().onItemLongClick(notices, null, first, first);
        app.idle(200);
        DialogFragment menu = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("notice");
        menu.getView().findViewWithTag("0").performClick();
        app.idle(200);
    }
}
