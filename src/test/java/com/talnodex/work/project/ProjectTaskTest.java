package com.talnodex.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.AgendaDayTest;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.model.WorkItem;
import com.talnodex.work.ui.activity.MyProjectActivity;
import com.talnodex.work.ui.activity.MyProjectDetailActivity;
import com.talnodex.work.ui.activity.MyProjectDetailMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * New work from a project: the project's schedules screen offers a "+" menu (visit, task,
 * meeting, training); a task created from it is kept on the server as a task (type 2) linked to
 * the project, and the schedules screen is told to reload (result 1005).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProjectTaskTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aTaskCreatedFromTheProjectIsLinkedToIt() throws Exception {
        String id = keepProject("Store opening");
        MyProjectDetailMoreActivity more = openFirstProject();
        SignedInRule.view(more, "rl_schedule").performClick();
        Intent schedules = app.nextStartedActivity();
        assertEquals(MyProjectDetailActivity.class.getName(), schedules.getComponent().getClassName());
        MyProjectDetailActivity detail = app.open(MyProjectDetailActivity.class, schedules);
        app.idle(500);

        SignedInRule.view(detail, "top_right_text").performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        menu.getContentView().findViewById(com.talnodex.waiqin.R.id.project_detail_new_task).performClick();
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddVisitActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(10005, add.requestCode);

        AddVisitActivity task = app.open(AddVisitActivity.class, add.intent);
        ((EditText) SignedInRule.view(task, "cet_title")).setText("Prepare shelves");
        SignedInRule.view(task, "top_right_text").performClick();
        app.idle(1500);

        List<String> calls = app.server().calls("schedule/createSchedule.do");
        assertEquals(1, calls.size());
        List<JsonObject> kept = app.server().store().list(ScheduleDetailRoutes.SCHEDULE);
        assertEquals(1, kept.size());
        assertEquals("2", kept.get(0).get("type").getAsString());
        assertEquals("Prepare shelves", kept.get(0).get("name").getAsString());
        JsonArray projects = kept.get(0).getAsJsonArray("project");
        assertEquals(1, projects.size());
        assertEquals(id, projects.get(0).getAsJsonObject().get("projectId").getAsString());
        assertTrue(task.isFinishing());
        assertEquals(1005, shadowOf(task).getResultCode());

        // Back on the project's schedules, the list reloads and shows the new task.
        shadowOf(detail).receiveResult(add.intent, 1005, shadowOf(task).getResultIntent());
        ListView list = (ListView) SignedInRule.view(detail, "swipe_target");
        app.until(() -> AgendaDayTest.shown(list).contains("Prepare shelves"));
        assertTrue(app.server().calls("schedule/getScheduleByProject.do").size() > 0);
        assertTrue(AgendaDayTest.shown(list), AgendaDayTest.shown(list).contains("Prepare shelves"));
    }

    /** Opens my projects from the workbench and taps the first project listed. */
    private MyProjectDetailMoreActivity openFirstProject() throws Exception {
        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        app.until(() -> SignedInRule.view(projects, "myproject_listview") != null);
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        app.until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(projects).getNextStartedActivityForResult();
        return app.open(MyProjectDetailMoreActivity.class, open.intent);
    }

    /** An active project the signed-in employee manages, kept on the server. */
    private String keepProject(String name) {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        JsonObject project = new JsonObject();
        project.addProperty("projectName", name);
        project.addProperty("projectDesc", name);
        project.addProperty("employeeList", "EMP1");
        project.addProperty("havingCommunGroup", 0);
        project.addProperty("status", 1);
        project.addProperty("isTop", 0);
        project.addProperty("actionType", "1");
        project.addProperty("createdBy", "EMP1");
        project.addProperty("projectManager", "EMP1");
        project.addProperty("createdOn", System.currentTimeMillis());
        return app.server().store().add(VisitRoutes.PROJECT, "projectId", project).get("projectId").getAsString();
    }
}
