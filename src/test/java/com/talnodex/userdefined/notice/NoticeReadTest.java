package com.talnodex.userdefined.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.talnodex.im.view.activity.ShowNormalFileActivity;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Notices: the list shows the notices on the server; opening one marks it read on the server, and
 * for a notice the user sent, its read/unread status opens who has confirmed it and who has not;
 * an attachment not yet on the phone opens the file screen that fetches it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NoticeReadTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void openingASentNoticeMarksItReadAndShowsWhoConfirmed() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "N1");
        notice.addProperty("title", "Office closed Friday");
        notice.addProperty("content", "The office is closed on Friday.");
        notice.addProperty("createby", "Boss");
        notice.addProperty("createon", System.currentTimeMillis());
        notice.addProperty("isSent", true);
        notice.add("receiverInfo", receivers("EMP2", "20", "EMP3", "10"));
        notice.add("images", new com.google.gson.JsonArray());
        notice.add("attachments", new com.google.gson.JsonArray());
        app.server().store().add(UserdefinedRoutes.NOTICE, "noticeId", notice);

        NoticeActivity list = app.open(NoticeActivity.class);
        app.idle(1500);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent detailIntent = app.waitFor(NoticeDetailActivity.class, 20);
        assertEquals("N1", detailIntent.getStringExtra("detailId"));

        NoticeDetailActivity detail = app.open(NoticeDetailActivity.class, detailIntent);
        app.idle(1500);
        assertEquals(1, app.server().calls("notice/readNotice.do").size());
        JsonObject kept = app.server().store().find(UserdefinedRoutes.NOTICE, "noticeId", "N1");
        assertTrue(kept.has("readers"));

        detail.findViewById(R.id.status).performClick();
        NoticeConfrimActivity confirm = app.open(NoticeConfrimActivity.class, app.waitFor(NoticeConfrimActivity.class, 20));
        assertEquals(1, confirm.readReceivers.size());
        assertEquals(1, confirm.unreadReceivers.size());
    }

    @Test
    public void anAttachmentNotOnThePhoneOpensTheFileScreen() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "N2");
        notice.addProperty("title", "New price list");
        notice.addProperty("content", "See the attached plan.");
        notice.addProperty("createby", "Boss");
        notice.addProperty("createon", System.currentTimeMillis());
        notice.addProperty("isSent", false);
        notice.add("receiverInfo", receivers());
        notice.add("images", new com.google.gson.JsonArray());
        JsonObject plan = new JsonObject();
        plan.addProperty("filePath", "standin/files/plan.pdf");
        plan.addProperty("fileDesc", "plan.pdf");
        com.google.gson.JsonArray attachments = new com.google.gson.JsonArray();
        attachments.add(plan);
        notice.add("attachments", attachments);
        app.server().store().add(UserdefinedRoutes.NOTICE, "noticeId", notice);

        NoticeActivity list = app.open(NoticeActivity.class);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        app.until(() -> listView.getAdapter().getCount() == 1);
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        NoticeDetailActivity detail = app.open(NoticeDetailActivity.class, app.waitFor(NoticeDetailActivity.class, 20));
        ListView files = (ListView) detail.findViewById(R.id.attachment_listview);
        app.until(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        files.performItemClick(null, 0, 0);

        Intent open = app.waitFor(ShowNormalFileActivity.class, 20);
        EMNormalFileMessageBody body = open.getParcelableExtra("msgbody");
        assertEquals("plan.pdf", body.getFileName());
        assertTrue(body.getRemoteUrl(), body.getRemoteUrl().endsWith("standin/files/plan.pdf"));
    }

    /** Receivers as code/msgStatus pairs ("20" = read). */
    private static com.google.gson.JsonArray receivers(String... codeAndStatus) {
        com.google.gson.JsonArray out = new com.google.gson.JsonArray();
        for (int i = 0; i < codeAndStatus.length; i += 2) {
            JsonObject r = new JsonObject();
            r.addProperty("employeeCode", codeAndStatus[i]);
            r.addProperty("employeeName", codeAndStatus[i]);
            r.addProperty("msgStatus", codeAndStatus[i + 1]);
            out.add(r);
        }
        return out;
    }
}
