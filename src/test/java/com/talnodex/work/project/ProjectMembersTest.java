package com.talnodex.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.model.WorkItem;
import com.talnodex.work.ui.activity.MyProjectActivity;
import com.talnodex.work.ui.activity.MyProjectDetailMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/**
 * A project's members on its information screen: the manager adds a colleague through the members
 * grid's "add" tile and the member picker; the server keeps the new member list and the grid shows
 * the colleague. The manager hands the project to a member through the manager row.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProjectMembersTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void theManagerAddsAColleague() throws Exception {
        String me = UserInfo.getUserInfo().getEmpCode();
        String id = keepProject(me);
        MyProjectDetailMoreActivity detail = openFirstProject();
        GridView grid = (GridView) SignedInRule.view(detail, "gv_members");
        assertEquals("1", ((TextView) SignedInRule.view(detail, "project_member_count")).getText().toString());

        // The tile before the last is "add"; it opens the member picker.
        View add = grid.getAdapter().getView(grid.getAdapter().getCount() - 2, null, grid);
        ScreenDump.findById(add, "button_avatar").performClick();
        CreateChatActivity picker = pick(detail, "add_project_member");
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.until(() -> !app.server().calls("project/modifyProjectEmployee.do").isEmpty());
        app.idle(500);

        List<String> kept = Arrays.asList(app.server().store().find(VisitRoutes.PROJECT, "projectId", id)
                .get("employeeList").getAsString().split(","));
        assertTrue(kept.toString(), kept.contains(me) && kept.contains(colleague()));
        assertEquals("2", ((TextView) SignedInRule.view(detail, "project_member_count")).getText().toString());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(grid.getAdapter().getView(i, null, grid)));
        }
        assertTrue(shown.toString(), shown.toString().contains(ImSignedInRule.COLLEAGUE_NAME));
    }

    @Test
    public void theManagerRemovesTheFirstMember() throws Exception {
        String me = UserInfo.getUserInfo().getEmpCode();
        String id = keepProject(colleague() + "," + me);
        MyProjectDetailMoreActivity detail = openFirstProject();
        GridView grid = (GridView) SignedInRule.view(detail, "gv_members");

        // The last tile is "remove"; it opens the member picker.
        View remove = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        ScreenDump.findById(remove, "button_avatar").performClick();
        CreateChatActivity picker = pick(detail, "remove_project_member");
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.until(() -> !app.server().calls("project/modifyProjectEmployee.do").isEmpty());
        app.idle(500);

        assertEquals(me, app.server().store().find(VisitRoutes.PROJECT, "projectId", id).get("employeeList").getAsString());
        assertEquals("1", ((TextView) SignedInRule.view(detail, "project_member_count")).getText().toString());
    }

    @Test
    public void theManagerHandsTheProjectToAMember() throws Exception {
        String me = UserInfo.getUserInfo().getEmpCode();
        String id = keepProject(me + "," + colleague());
        MyProjectDetailMoreActivity detail = openFirstProject();

        SignedInRule.view(detail, "edit_project_executor_layout").performClick();
        CreateChatActivity picker = pick(detail, "select_projectmanager");
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.until(() -> !app.server().calls("project/modifyProjectManager.do").isEmpty());
        app.idle(500);

        assertEquals(colleague(), app.server().store().find(VisitRoutes.PROJECT, "projectId", id)
                .get("projectManager").getAsString());
        assertEquals(ImSignedInRule.COLLEAGUE_NAME,
                ((TextView) SignedInRule.view(detail, "edit_project_executor_tv")).getText().toString());
    }

    /** Opens the member picker the detail started (with the action) and ticks the colleague. */
    private CreateChatActivity pick(MyProjectDetailMoreActivity detail, String action) {
        ShadowActivity.IntentForResult open = shadowOf(detail).peekNextStartedActivityForResult();
        assertEquals(CreateChatActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(action, open.intent.getStringExtra("action"));
        CreateChatActivity picker = app.open(CreateChatActivity.class, open.intent);
        ListView people = (ListView) SignedInRule.view(picker, "pick_friends");
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            View row = people.getAdapter().getView(i, null, people);
            if (ScreenDump.of(row).contains(ImSignedInRule.COLLEAGUE_NAME)) {
                ScreenDump.findById(row, "friend_item").performClick();
            }
        }
        return picker;
    }

    private static String colleague() {
        return EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, ImSignedInRule.COLLEAGUE).getUserCode();
    }

    /** Opens my projects from the workbench and taps the first project listed. */
    private MyProjectDetailMoreActivity openFirstProject() throws Exception {
        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        ListView list = (ListView) projects.findViewById(com.talnodex.waiqin.R.id.myproject_listview);
        app.until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(projects).getNextStartedActivityForResult();
        return app.open(MyProjectDetailMoreActivity.class, open.intent);
    }

    /** An active project the signed-in employee manages, with these member codes, kept on the server. */
    private String keepProject(String members) {
        String me = UserInfo.getUserInfo().getEmpCode();
        JsonObject project = new JsonObject();
        project.addProperty("projectName", "Store opening");
        project.addProperty("projectDesc", "In May");
        project.addProperty("employeeList", members);
        project.addProperty("havingCommunGroup", 0);
        project.addProperty("status", 1);
        project.addProperty("isTop", 0);
        project.addProperty("actionType", "1");
        project.addProperty("createdBy", me);
        project.addProperty("projectManager", me);
        project.addProperty("createdOn", System.currentTimeMillis());
        return app.server().store().add(VisitRoutes.PROJECT, "projectId", project).get("projectId").getAsString();
    }
}
