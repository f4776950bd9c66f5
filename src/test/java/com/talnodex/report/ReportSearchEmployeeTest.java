package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.db.repo.EmpLocationGroupInfoRepo;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.report.model.MemberItem;
import com.talnodex.report.module.location.EmpTrajDetailActivity;
import com.talnodex.standin.server.ReportRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Employee search of the location and trajectory report: its search bar opens the employee
 * search, where typing part of a colleague's name lists the colleague (a member of a location
 * group, so marked as located); tapping the hit opens the colleague's trajectory for the day, and
 * emptying the keyword clears the hits.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportSearchEmployeeTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            super.beforeSignIn(account);
            // a department manager sees every colleague in the search
            account.set("isSysAdmin", "0");
        }
    };

    @Test
    public void typedNameFindsTheLocatedColleagueAndOpensTheTrajectory() throws Exception {
        String colleagueCode = app.server().account("13800000001").get("empCode");
        JsonObject member = new JsonObject();
        member.addProperty("employeeCode", colleagueCode);
        member.addProperty("name", ImSignedInRule.COLLEAGUE_NAME);
        JsonArray members = new JsonArray();
        members.add(member);
        JsonObject group = new JsonObject();
        group.addProperty("id", "G1");
        group.addProperty("name", "Sales");
        group.add("members", members);
        app.server().store().add(ReportRoutes.LOCATION_GROUP, group);
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("cmd"));
        push.setAttribute("type", "420");
        push.setAttribute("id", "C420");
        push.setAttribute("content", "");
        CmdMessageProcessor.process(app.app(), push);
        app.until(() -> !new EmpLocationGroupInfoRepo().loadAll().isEmpty());

        JsonObject status = new JsonObject();
        status.addProperty("online", "1");
        status.addProperty("offline", "0");
        status.addProperty("notWorkTime", "0");
        ReportRoutes.holdReport(app.server(), "employeeLocationStatus", status);
        JsonObject trajectories = new JsonObject();
        for (String list : new String[]{"tableData", "normalTrajectoryInfo", "partialTrajectoryInfo",
                "noTrajectoryInfo", "notWorkTimeInfo"}) {
            trajectories.add(list, new JsonArray());
        }
        ReportRoutes.holdReport(app.server(), "employeeTrajectoryReport", trajectories);
        LocationTrajectoryActivity report = app.open(LocationTrajectoryActivity.class, ReportDashboard.tapCard(app, 13));
        app.idle(1000);
        SignedInRule.view(report, "im_search").performClick();
        Intent searchIntent = app.nextStartedActivity();
        assertNotNull("the search bar opens the search", searchIntent);
        assertEquals(ReportSearchAllEmpActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertEquals(1, searchIntent.getIntExtra("catagoryType", 0));

        ReportSearchAllEmpActivity search = app.open(ReportSearchAllEmpActivity.class, searchIntent);
        app.idle(1000);
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Collea");
        ListView list = (ListView) SignedInRule.view(search, "list_content");
        app.until(() -> list.getAdapter().getCount() > 0);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (ImSignedInRule.COLLEAGUE.equals(((MemberItem) list.getAdapter().getItem(i)).getId())) {
                row = i;
            }
        }
        assertTrue("the colleague is found", row >= 0);
        assertTrue("a location-group member is marked as located",
                ((MemberItem) list.getAdapter().getItem(row)).isRequestLocation());

        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = app.nextStartedActivity();
        assertNotNull("the hit opens a screen", next);
        assertEquals(EmpTrajDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(colleagueCode, next.getStringExtra("PARAM_EMPCODE"));

        // an emptied keyword clears the hits
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("");
        app.idle(500);
        assertEquals(0, list.getAdapter().getCount());
    }
}
