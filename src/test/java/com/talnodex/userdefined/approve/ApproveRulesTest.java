package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the approval decisions rest on: a refused decision shows the server's message and the
 * approver can still decide; a failed connection says so; an approval is never handed back to its
 * applicant, and an empty pick hands it to nobody; a page opened without an approval asks for none.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApproveRulesTest {

    static final String ME = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Before
    public void employee() {
        UserInfo.getUserInfo().setEmpCode(ME);
        app.server().account(SignedInRule.PHONE).set("empCode", ME);
    }

    @Test
    public void aRefusedDecisionShowsTheServersMessageAndTheButtonsStay() throws Exception {
        ApprovesDetailActivity detail = openKept("D1");
        app.server().store().remove(UserdefinedRoutes.EXAMINE, "detailId", "D1");
        agree(detail);

        assertEquals(1, app.server().calls("examine/examineFlow.do").size());
        assertEquals("no examine D1", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_approve_agree).getVisibility());
    }

    @Test
    public void aFailedConnectionIsTold() throws Exception {
        app.server().route(UserdefinedRoutes.EXAMINE_FLOW, new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return StandInAnswer.raw(500, "text/plain", "down".getBytes());
            }
        });
        ApprovesDetailActivity detail = openKept("D2");
        agree(detail);

        assertEquals(StringResources.getString(R.string.wangluolianjieshibai), ShadowToast.getTextOfLatestToast());
        assertEquals("0", app.server().store().find(UserdefinedRoutes.EXAMINE, "detailId", "D2").get("status").getAsString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_approve_agree).getVisibility());
    }

    @Test
    public void anApprovalIsNotHandedBackToItsApplicant() throws Exception {
        ApprovesDetailActivity detail = openKept("D3");
        pick(detail, "{\"data\":[{\"name\":\"EMP2\",\"empCode\":\"EMP2\"}]}");

        assertEquals(StringResources.getString(R.string.bunengjiangshenpizhuanjiaojifaqi), ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("examine/examineFlow.do").isEmpty());
    }

    @Test
    public void anEmptyPickHandsItToNobody() throws Exception {
        ApprovesDetailActivity detail = openKept("D4");
        Dialog before = ShadowDialog.getLatestDialog();
        pick(detail, "{\"data\":[]}");

        assertEquals(StringResources.getString(R.string.wufahuoqulianxirenxinxi), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(app.server().calls("examine/examineFlow.do").isEmpty());
    }

    @Test
    public void aPageWithoutAnApprovalAsksForNone() throws Exception {
        app.open(ApprovesDetailActivity.class);
        app.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(StringResources.getString(R.string.wufahuoqushenpidexinxi), ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("examine/getExamineDetail.do").isEmpty());
    }

    private void agree(ApprovesDetailActivity detail) throws Exception {
        detail.findViewById(R.id.ll_approve_agree).performClick();
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        app.until(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Taps transmit and answers the colleague picker with the given jsapi result. */
    private void pick(ApprovesDetailActivity detail, String result) throws Exception {
        detail.findViewById(R.id.ll_approve_transmit).performClick();
        Intent picker = app.waitFor(CreateChatActivity.class, 20);
        int toasts = ShadowToast.shownToastCount();
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", result));
        app.until(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Keeps an approval applied by EMP2 that the user approves next, and opens it. */
    private ApprovesDetailActivity openKept(String detailId) throws Exception {
        JsonObject examine = new JsonObject();
        examine.addProperty("id", String.valueOf(100 + detailId.charAt(1) - '0'));
        examine.addProperty("detailId", detailId);
        examine.addProperty("templateId", "TPL1");
        examine.addProperty("templateType", "examine");
        examine.addProperty("empCode", "EMP2");
        examine.addProperty("empName", "EMP2");
        examine.addProperty("status", "0");
        examine.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonObject next = new JsonObject();
        next.addProperty("code", ME);
        next.addProperty("name", ME);
        JsonObject extend = new JsonObject();
        extend.add("nextFlow", next);
        examine.add("extend", extend);
        app.server().store().add(UserdefinedRoutes.EXAMINE, "detailId", examine);
        ApprovesDetailActivity detail = app.open(ApprovesDetailActivity.class, new Intent().putExtra("detailId", detailId));
        app.until(() -> detail.approveRole != null);
        return detail;
    }
}
