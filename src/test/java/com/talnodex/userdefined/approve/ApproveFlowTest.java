package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.im.view.activity.CreateChatActivity;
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

/**
 * The approval detail's other decisions: the approver refuses or hands the approval on to a
 * colleague, the applicant cancels it; the server keeps each and the page's buttons follow.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApproveFlowTest {

    static final String ME = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Before
    public void employee() {
        UserInfo.getUserInfo().setEmpCode(ME);
        app.server().account(SignedInRule.PHONE).set("empCode", ME);
    }

    @Test
    public void approverRefusesWithAReason() throws Exception {
        ApprovesDetailActivity detail = openKept("D1", "EMP2", ME);
        detail.findViewById(R.id.ll_approve_reject).performClick();
        confirm(detail, "not this month");

        assertEquals(1, app.server().calls("examine/examineFlow.do").size());
        JsonObject kept = app.server().store().find(UserdefinedRoutes.EXAMINE, "detailId", "D1");
        assertEquals("2", kept.get("status").getAsString());
        assertEquals("not this month", kept.get("reason").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_approve_action_bar).getVisibility());
    }

    @Test
    public void approverHandsTheApprovalToAColleague() throws Exception {
        ApprovesDetailActivity detail = openKept("D2", "EMP2", ME);
        detail.findViewById(R.id.ll_approve_transmit).performClick();
        Intent picker = app.waitFor(CreateChatActivity.class, 20);
        assertTrue(picker.getBooleanExtra("jsapi", false));
        // The colleague as the picker's jsapi mode answers him.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("result", "{\"data\":[{\"name\":\"Carol\",\"empCode\":\"EMP3\"}]}"));
        confirm(detail, "");

        String call = app.server().calls("examine/examineFlow.do").get(0);
        assertTrue(call, call.contains("\"flowStatus\":\"2\"") && call.contains("\"transfer\":\"EMP3\""));
        JsonObject kept = app.server().store().find(UserdefinedRoutes.EXAMINE, "detailId", "D2");
        assertEquals("EMP3", kept.getAsJsonObject("extend").getAsJsonObject("nextFlow").get("code").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_approve_action_bar).getVisibility());
    }

    @Test
    public void applicantCancelsTheApproval() throws Exception {
        ApprovesDetailActivity detail = openKept("D3", ME, "EMP2");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_approve_cancel).getVisibility());
        detail.findViewById(R.id.ll_approve_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();
        app.until(() -> detail.findViewById(R.id.ll_approve_action_bar).getVisibility() == View.GONE);

        assertEquals(1, app.server().calls("examine/revokeExamine.do").size());
        assertEquals("-1", app.server().store().find(UserdefinedRoutes.EXAMINE, "detailId", "D3").get("status").getAsString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_approve_action_bar).getVisibility());
    }

    /** Types the reason into the open decision dialog and confirms it. */
    private void confirm(ApprovesDetailActivity detail, String reason) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_hint_text)).setText(reason);
        dialog.findViewById(R.id.tv_right_button).performClick();
        app.until(() -> detail.findViewById(R.id.ll_approve_action_bar).getVisibility() == View.GONE);
    }

    /** Keeps an approval (applied by empCode, next to be approved by approver) and opens it. */
    private ApprovesDetailActivity openKept(String detailId, String empCode, String approver) throws Exception {
        JsonObject examine = new JsonObject();
        examine.addProperty("id", String.valueOf(100 + detailId.charAt(1) - '0'));
        examine.addProperty("detailId", detailId);
        examine.addProperty("templateId", "TPL1");
        examine.addProperty("templateType", "examine");
        examine.addProperty("empCode", empCode);
        examine.addProperty("empName", empCode);
        examine.addProperty("status", "0");
        examine.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonObject next = new JsonObject();
        next.addProperty("code", approver);
        next.addProperty("name", approver);
        JsonObject extend = new JsonObject();
        extend.add("nextFlow", next);
        examine.add("extend", extend);
        app.server().store().add(UserdefinedRoutes.EXAMINE, "detailId", examine);
        ApprovesDetailActivity detail = app.open(ApprovesDetailActivity.class, new Intent().putExtra("detailId", detailId));
        app.until(() -> detail.approveRole != null);
        return detail;
    }
}
