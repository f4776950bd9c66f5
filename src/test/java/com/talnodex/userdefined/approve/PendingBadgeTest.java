package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The approvals list's pending badge: it shows how many approvals the server says still wait for
 * the user, leaving out those that wait for someone else or are decided.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PendingBadgeTest {

    static final String ME = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void badgeCountsWhatWaitsForMe() throws Exception {
        UserInfo.getUserInfo().setEmpCode(ME);
        app.server().account(SignedInRule.PHONE).set("empCode", ME);
        keep("D1", ME, "0");
        keep("D2", ME, "0");
        keep("D3", "EMP3", "0");
        keep("D4", ME, "1");

        ApproveActivity list = app.open(ApproveActivity.class);
        app.until(() -> list.findViewById(R.id.wait_num1).getVisibility() == View.VISIBLE);

        assertEquals(1, app.server().calls("examine/getPendingExamineCount.do").size());
        TextView badge = (TextView) list.findViewById(R.id.wait_num1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    private void keep(String detailId, String approver, String status) {
        JsonObject examine = new JsonObject();
        examine.addProperty("id", String.valueOf(100 + detailId.charAt(1) - '0'));
        examine.addProperty("detailId", detailId);
        examine.addProperty("templateId", "TPL1");
        examine.addProperty("templateType", "examine");
        examine.addProperty("empCode", "EMP2");
        examine.addProperty("empName", "EMP2");
        examine.addProperty("status", status);
        examine.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        JsonObject next = new JsonObject();
        next.addProperty("code", approver);
        JsonObject extend = new JsonObject();
        extend.add("nextFlow", next);
        examine.add("extend", extend);
        app.server().store().add(UserdefinedRoutes.EXAMINE, "detailId", examine);
    }
}
