package com.talnodex.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.model.WorkItem;
import com.talnodex.work.ui.activity.MyProjectActivity;
import com.talnodex.work.ui.activity.MyProjectDetailFileActivity;
import com.talnodex.work.ui.activity.MyProjectDetailMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * Project files: a member opens the project's files from its information screen; the files kept
 * for that project on the server are listed by name, and no other project's.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProjectFilesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theProjectsFilesAreListed() throws Exception {
        String id = keepProject("Store opening");
        keepFile(id, "floor-plan.jpg");
        keepFile("999", "other-project.jpg");

        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        app.idle(2000);
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        for (int i = 0; i < 20 && list.getAdapter().getCount() == 0; i++) {
            app.idle(500);
        }
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(projects).getNextStartedActivityForResult();
        MyProjectDetailMoreActivity more = app.open(MyProjectDetailMoreActivity.class, open.intent);

        SignedInRule.view(more, "rl_file").performClick();
        Intent next = app.nextStartedActivity();
        assertEquals(MyProjectDetailFileActivity.class.getName(), next.getComponent().getClassName());
        MyProjectDetailFileActivity files = app.open(MyProjectDetailFileActivity.class, next);
        app.idle(1500);

        assertEquals(1, app.server().calls("projectfile/list.do").size());
        GridView grid = (GridView) SignedInRule.view(files, "project_file_gridView");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(grid.getAdapter().getView(i, null, grid)));
        }
        assertTrue(shown.toString(), shown.toString().contains("floor-plan.jpg"));
        assertFalse(shown.toString(), shown.toString().contains("other-project.jpg"));
    }

    /** A file uploaded to the project, as the server keeps it (FileItem fields). */
    private void keepFile(String projectId, String name) {
        JsonObject file = new JsonObject();
        file.addProperty("projectId", projectId);
        file.addProperty("fileName", name);
        file.addProperty("filePath", app.server().getBaseUrl() + "standin/files/" + name);
        file.addProperty("createdBy", "EMP1");
        file.addProperty("createdOn", System.currentTimeMillis());
        app.server().store().add(VisitRoutes.PROJECT_FILE, "fileId", file);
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
