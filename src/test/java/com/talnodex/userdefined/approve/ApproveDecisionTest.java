package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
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
 * Approval decision: the next approver opens the approval, agrees with a reason, and the server
 * keeps it as agreed with that reason.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApproveDecisionTest {

    static final String ME = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Before
    public void employee() {
        UserInfo.getUserInfo().setEmpCode(ME);
        app.server().account(SignedInRule.PHONE).set("empCode", ME);
    }

    @Test
    public void approverAgreesWithAReason() throws Exception {
        keep("D1", "EMP2", ME, "0");
        ApprovesDetailActivity detail = app.open(ApprovesDetailActivity.class, new Intent().putExtra("detailId", "D1"));
        app.until(() -> detail.approveRole != null);
        View agree = detail.findViewById(R.id.ll_approve_agree);
        assertEquals(View.VISIBLE, agree.getVisibility());
        agree.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_hint_text)).setText("ok by me");
        dialog.findViewById(R.id.tv_right_button).performClick();
        app.until(() -> "1".equals(app.server().store().find(UserdefinedRoutes.EXAMINE, "detailId", "D1")
                .get("status").getAsString()));

        assertEquals(1, app.server().calls("examine/examineFlow.do").size());
        JsonObject kept = app.server().store().find(UserdefinedRoutes.EXAMINE, "detailId", "D1");
        assertEquals("1", kept.get("status").getAsString());
        assertEquals("ok by me", kept.get("reason").getAsString());
    }

    /** An approval kept on the server: applied by empCode, next to be approved by approver. */
    private void keep(String detailId, String empCode, String approver, String status) {
        JsonObject examine = new JsonObject();
        examine.addProperty("id", String.valueOf(100 + detailId.charAt(1) - '0'));
        examine.addProperty("detailId", detailId);
        examine.addProperty("templateId", "TPL1");
        examine.addProperty("templateType", "examine");
        examine.addProperty("empCode", empCode);
        examine.addProperty("empName", empCode);
        examine.addProperty("status", status);
        examine.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonObject next = new JsonObject();
        next.addProperty("code", approver);
        next.addProperty("name", approver);
        JsonObject extend = new JsonObject();
        extend.add("nextFlow", next);
        examine.add("extend", extend);
        app.server().store().add(UserdefinedRoutes.EXAMINE, "detailId", examine);
    }

}
