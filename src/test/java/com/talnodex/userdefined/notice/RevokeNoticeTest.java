package com.talnodex.userdefined.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Revoking a notice the user sent, from its detail's menu: the server marks it revoked and the
 * screen closes; when the server refuses (the notice is gone), the user is told and the screen
 * stays.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RevokeNoticeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void sentNoticeIsRevokedOnTheServer() throws Exception {
        NoticeDetailActivity detail = openSentNotice("N1");
        revoke(detail);

        assertEquals(1, app.server().calls("notice/revokeNotice.do").size());
        assertEquals("3", app.server().store().find(UserdefinedRoutes.NOTICE, "noticeId", "N1").get("actionType").getAsString());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refusedRevokeIsToldAndTheNoticeStaysOpen() throws Exception {
        NoticeDetailActivity detail = openSentNotice("N2");
        app.server().store().remove(UserdefinedRoutes.NOTICE, "noticeId", "N2");
        revoke(detail);

        assertEquals(1, app.server().calls("notice/revokeNotice.do").size());
        assertEquals(StringResources.getString(R.string.chexiaoshibai), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    /** Keeps a notice the user sent and opens its detail, as a notice card does. */
    private NoticeDetailActivity openSentNotice(String id) throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", id);
        notice.addProperty("title", "Office closed Friday");
        notice.addProperty("content", "The office is closed on Friday.");
        notice.addProperty("createby", "Tester");
        notice.addProperty("createon", System.currentTimeMillis());
        notice.addProperty("isSent", true);
        notice.add("receiverInfo", new com.google.gson.JsonArray());
        notice.add("images", new com.google.gson.JsonArray());
        notice.add("attachments", new com.google.gson.JsonArray());
        app.server().store().add(UserdefinedRoutes.NOTICE, "noticeId", notice);
        NoticeDetailActivity detail = app.open(NoticeDetailActivity.class, new Intent().putExtra("detailId", id));
        app.idle(1500);
        return detail;
    }

    /** Opens the detail's menu and taps "revoke". */
    private void revoke(NoticeDetailActivity detail) throws Exception {
        detail.findViewById(R.id.top_right_text).performClick();
        detail.actionDialog.findViewById(R.id.revoke).performClick();
        app.idle(1500);
    }
}
