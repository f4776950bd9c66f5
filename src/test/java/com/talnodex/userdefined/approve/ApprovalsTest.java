package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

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

/**
 * Approvals: the list asks the server by tab (all / pending) and shows what it answers; the filter
 * opens the filter page for the colleagues chosen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApprovalsTest {

    static final String ME = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Before
    public void employee() {
        UserInfo.getUserInfo().setEmpCode(ME);
        app.server().account(SignedInRule.PHONE).set("empCode", ME);
    }

    @Test
    public void listShowsAllThenOnlyWhatIHaveToApprove() throws Exception {
        keep("D1", "EMP2", ME, "0");
        keep("D2", ME, "EMP3", "0");
        ApproveActivity list = app.open(ApproveActivity.class);
        app.until(() -> rows(list) == 2);
        assertTrue(app.server().calls("examine/sysExamineByFlag.do").get(0).contains("\"dealFlag\":\"0\""));
        assertEquals(2, rows(list));

        list.findViewById(R.id.wait).performClick();
        app.until(() -> rows(list) == 1);
        java.util.List<String> calls = app.server().calls("examine/sysExamineByFlag.do");
        assertTrue(calls.get(calls.size() - 1).contains("\"dealFlag\":\"3\""));
        assertEquals(1, rows(list));
        assertEquals("D1", ((com.talnodex.plugin.template.model.TemplateData) adapter(list).getItem(0)).detailId);
    }

    @Test
    public void filterOpensTheFilterPageForTheColleaguesChosen() throws Exception {
        // A colleague as the organisation sync stores it.
        com.talnodex.db.entity.EmployeeInfo colleague = new com.talnodex.db.entity.EmployeeInfo();
        colleague.setId("O2");
        colleague.setCode("EMP2");
        colleague.setName("Alice");
        colleague.setIsEmployee("1");
        colleague.setActionType("1");
        new com.talnodex.db.repo.AllOrganizationRepository().saveOrReplaceAll(java.util.Collections.singletonList(colleague));

        ApproveActivity list = app.open(ApproveActivity.class);
        list.findViewById(R.id.top_right_text).performClick();
        ApproveFilterActivity filter = app.open(ApproveFilterActivity.class, app.waitFor(ApproveFilterActivity.class, 20));
        app.idle(500);
        filter.findViewById(R.id.commit).performClick();

        Intent page = app.waitFor(com.talnodex.plugin.PluginActivity.class, 20);
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("examine-filter.html?templateId="));
        assertTrue(url, url.endsWith("&deptEmployeeCodes=EMP2"));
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

    private static ListAdapter adapter(ApproveActivity list) {
        ListAdapter a = ((ListView) list.findViewById(R.id.listview)).getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int rows(ApproveActivity list) {
        return adapter(list).getCount();
    }
}
