package com.talnodex.userdefined;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.activity.ShareActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.approve.ApprovesDetailActivity;
import com.talnodex.userdefined.daily.DailyDetailActivity;
import com.talnodex.userdefined.notice.NoticeDetailActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing into chat: an approval, a work log and a notice each go to the share screen as an IM
 * card (approval type 13, log type 6, notice type 5) that carries their id and title.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareIntoChatTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void anApprovalIsSharedAsACard() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().store().add(UserdefinedRoutes.EXAMINE, "detailId", record("D1", "examine", "Leave request"));
        ApprovesDetailActivity detail = app.open(ApprovesDetailActivity.class, new Intent().putExtra("detailId", "D1"));
        app.idle(1500);

        JsonObject card = share(detail, R.id.top_right_text);
        assertEquals(13, card.get("type").getAsInt());
        assertEquals("D1", card.getAsJsonObject("content").get("detailId").getAsString());
        assertTrue(card.toString(), card.toString().contains("Leave request"));
    }

    @Test
    public void aWorkLogIsSharedAsACard() throws Exception {
        app.server().store().add(PluginRoutes.DAILY, "detailId", record("L1", "log", "Daily report"));
        DailyDetailActivity detail = app.open(DailyDetailActivity.class, new Intent().putExtra("detailId", "L1")
                .putExtra("type", "-1").putExtra("templateId", "-1").putExtra("employeeCode", ""));
        app.idle(1500);

        JsonObject card = share(detail, R.id.top_right_text);
        assertEquals(6, card.get("type").getAsInt());
        assertEquals("L1", card.getAsJsonObject("content").get("detailId").getAsString());
        assertEquals("Daily report", card.getAsJsonObject("content").getAsJsonObject("body").get("title").getAsString());
    }

    @Test
    public void aNoticeIsSharedAsACard() throws Exception {
        JsonObject notice = new JsonObject();
        notice.addProperty("noticeId", "N1");
        notice.addProperty("title", "Office closed Friday");
        notice.addProperty("content", "The office is closed on Friday.");
        notice.addProperty("createby", "Tester");
        notice.addProperty("createon", System.currentTimeMillis());
        notice.addProperty("isSent", false);
        notice.add("receiverInfo", new JsonArray());
        notice.add("images", new JsonArray());
        notice.add("attachments", new JsonArray());
        app.server().store().add(UserdefinedRoutes.NOTICE, "noticeId", notice);
        NoticeDetailActivity detail = app.open(NoticeDetailActivity.class, new Intent().putExtra("detailId", "N1"));
        app.idle(1500);

        JsonObject card = share(detail, R.id.top_right_text);
        assertEquals(5, card.get("type").getAsInt());
        assertEquals("N1", card.getAsJsonObject("content").get("detailId").getAsString());
        assertEquals("Office closed Friday", card.getAsJsonObject("content").getAsJsonObject("body").get("title").getAsString());
    }

    /** Taps the screen's share button, then "share" in its menu; the card the share screen gets. */
    private JsonObject share(Activity detail, int button) throws Exception {
        detail.findViewById(button).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.share).performClick();
        Intent share = app.waitFor(ShareActivity.class, 20);
        assertEquals("start_mode_card", share.getStringExtra("start_mode"));
        assertTrue(!menu.isShowing());
        return new JsonParser().parse(share.getStringExtra("im_card")).getAsJsonObject();
    }

    /** A template record of the type (applied by EMP2) whose template has the name. */
    private static JsonObject record(String detailId, String type, String name) {
        JsonObject r = new JsonParser().parse("{\"summary\":{\"template\":{\"templateName\":\"" + name + "\"}}}").getAsJsonObject();
        r.addProperty("id", String.valueOf(100 + detailId.charAt(1) - '0'));
        r.addProperty("detailId", detailId);
        r.addProperty("templateId", "TPL1");
        r.addProperty("templateType", type);
        r.addProperty("empCode", "EMP2");
        r.addProperty("empName", "Alice");
        r.addProperty("status", "0");
        r.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonObject next = new JsonObject();
        next.addProperty("code", "EMP1");
        JsonObject extend = new JsonObject();
        extend.add("nextFlow", next);
        r.add("extend", extend);
        return r;
    }
}
