package com.talnodex.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.model.WorkItem;
import com.talnodex.work.ui.activity.MyProjectActivity;
import com.talnodex.work.ui.activity.MyProjectDetailFileActivity;
import com.talnodex.work.ui.activity.MyProjectDetailMoreActivity;
import com.talnodex.work.ui.activity.MyProjectShowImageActivity;
import com.talnodex.work.ui.activity.RenameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * Project files: a member opens the project's files from its information screen; the files kept
 * for that project on the server are listed by name, and no other project's. Its manager opens a
 * file in the viewer and deletes it there (projectfile/delete.do), or renames it there
 * (projectfile/rename.do): the viewer and the file list then show the new name.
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
        app.until(() -> SignedInRule.view(projects, "myproject_listview") != null);
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        app.until(() -> list.getAdapter().getCount() > 0);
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

    @Test
    public void theManagerDeletesAFile() throws Exception {
        String id = keepProject("Store opening");
        String file = keepFile(id, "floor-plan.jpg");
        MyProjectDetailFileActivity files = openFiles();
        GridView grid = (GridView) SignedInRule.view(files, "project_file_gridView");
        app.until(() -> grid.getAdapter().getCount() > 0);

        // Tapping the file opens it in the viewer; its "..." menu offers delete.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult view = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(MyProjectShowImageActivity.class.getName(), view.intent.getComponent().getClassName());
        MyProjectShowImageActivity viewer = app.open(MyProjectShowImageActivity.class, view.intent);
        SignedInRule.view(viewer, "iv_top_right").performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        ScreenDump.findById(menu.getContentView(), "pop_img_delete").performClick();
        app.until(() -> !app.server().calls("projectfile/delete.do").isEmpty());
        app.idle(500);

        assertEquals(1, app.server().calls("projectfile/delete.do").size());
        assertNull(app.server().store().find(VisitRoutes.PROJECT_FILE, "fileId", file));
        Intent last = null;
        for (Intent next = app.nextStartedActivity(); next != null; next = app.nextStartedActivity()) {
            if (AlertActivity.class.getName().equals(next.getComponent().getClassName())) {
                last = next;
            }
        }
        assertNotNull("no alert was shown", last);
        String shown = ScreenDump.of(app.open(AlertActivity.class, last).getWindow().getDecorView());
        assertTrue(shown, shown.contains("shanchuchenggong"));
    }

    @Test
    public void theManagerRenamesAFile() throws Exception {
        String id = keepProject("Store opening");
        String file = keepFile(id, "floor-plan.jpg");
        MyProjectDetailFileActivity files = openFiles();
        GridView grid = (GridView) SignedInRule.view(files, "project_file_gridView");
        app.until(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity.IntentForResult view = shadowOf(files).getNextStartedActivityForResult();
        MyProjectShowImageActivity viewer = app.open(MyProjectShowImageActivity.class, view.intent);

        // The viewer's "..." menu offers rename, which opens the rename screen.
        SignedInRule.view(viewer, "iv_top_right").performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        ScreenDump.findById(menu.getContentView(), "pop_img_rename").performClick();
        ShadowActivity.IntentForResult rename = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(RenameActivity.class.getName(), rename.intent.getComponent().getClassName());
        RenameActivity input = app.open(RenameActivity.class, rename.intent);
        ((EditText) SignedInRule.view(input, "name")).setText("entrance.jpg");
        SignedInRule.view(input, "top_right_text").performClick();
        app.until(() -> !app.server().calls("projectfile/rename.do").isEmpty());
        app.idle(500);

        assertEquals("entrance.jpg", app.server().store().find(VisitRoutes.PROJECT_FILE, "fileId", file)
                .get("fileName").getAsString());
        // The success alert's button closes the rename screen, handing the new name back.
        AlertActivity alert = app.open(AlertActivity.class, app.waitFor(AlertActivity.class, 50));
        String shown = ScreenDump.of(alert.getWindow().getDecorView());
        assertTrue(shown, shown.contains("xiugaimingzichenggong"));
        button(alert.getWindow().getDecorView()).performClick();
        assertTrue(input.isFinishing());
        shadowOf(viewer).receiveResult(rename.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        app.idle(200);

        assertEquals("entrance.jpg", ((TextView) SignedInRule.view(viewer, "img_title")).getText().toString());
        String listed = ScreenDump.of(grid.getAdapter().getView(0, null, grid));
        assertTrue(listed, listed.contains("entrance.jpg"));
    }

    /** The first button under the view (the alert's one button). */
    private static Button button(View v) {
        if (v instanceof Button) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button found = button(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** My projects -> the first project -> its files, as the member reaches them. */
    private MyProjectDetailFileActivity openFiles() throws Exception {
        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        // The list shows once a load finds the project (an empty first load hides it).
        app.until(() -> SignedInRule.view(projects, "myproject_listview") != null);
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        app.until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(projects).getNextStartedActivityForResult();
        MyProjectDetailMoreActivity more = app.open(MyProjectDetailMoreActivity.class, open.intent);
        SignedInRule.view(more, "rl_file").performClick();
        return app.open(MyProjectDetailFileActivity.class, app.nextStartedActivity());
    }

    /** A file uploaded to the project, as the server keeps it (FileItem fields). */
    private String keepFile(String projectId, String name) {
        JsonObject file = new JsonObject();
        file.addProperty("projectId", projectId);
        file.addProperty("fileName", name);
        file.addProperty("filePath", app.server().getBaseUrl() + "standin/files/" + name);
        file.addProperty("createdBy", "EMP1");
        file.addProperty("createdOn", System.currentTimeMillis());
        return app.server().store().add(VisitRoutes.PROJECT_FILE, "fileId", file).get("fileId").getAsString();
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
