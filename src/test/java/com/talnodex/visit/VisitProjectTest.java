package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.work.ui.activity.MyProjectActivity;
import com.talnodex.work.ui.activity.SelectProjectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Selecting a project for a visit: the new-visit screen's project picker lists the employee's
 * synced projects, and the one ticked is saved with the visit.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VisitProjectTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theTickedProjectIsSavedWithTheVisit() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        JsonObject customer = new JsonObject();
        customer.addProperty("code", "C1");
        customer.addProperty("name", "Acme Trading");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        JsonObject project = new JsonObject();
        project.addProperty("projectName", "Store opening");
        project.addProperty("employeeList", "EMP1");
        project.addProperty("status", 1);
        project.addProperty("isTop", 0);
        project.addProperty("actionType", "1");
        project.addProperty("createdOn", System.currentTimeMillis());
        String projectId = app.server().store().add(VisitRoutes.PROJECT, "projectId", project).get("projectId").getAsString();
        // My projects fetches the employee's projects into the app.
        app.open(MyProjectActivity.class, new Intent().putExtra("myproject_intent_empcode", "EMP1"));
        app.idle(2000);

        VisitNavigator.startAddVisit(app.main(), 1, 0);
        Intent intent = app.nextStartedActivity();
        intent.putExtra("cusCode", "C1");
        intent.putExtra("cusName", "Acme Trading");
        AddVisitActivity add = app.open(AddVisitActivity.class, intent);
        SignedInRule.view(add, "rl_select_project").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(SelectProjectActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectProjectActivity select = app.open(SelectProjectActivity.class, pick.intent);
        app.idle(1000);
        ListView list = (ListView) SignedInRule.view(select, "listView_project");
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        SignedInRule.view(select, "btn_ok").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        SignedInRule.view(add, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("schedule/createSchedule.do").size());
        List<JsonObject> schedules = app.server().store().list(ScheduleDetailRoutes.SCHEDULE);
        assertEquals(1, schedules.size());
        String projects = schedules.get(0).get("project").toString();
        assertTrue(projects, projects.contains("\"projectId\":\"" + projectId + "\""));
    }
}
