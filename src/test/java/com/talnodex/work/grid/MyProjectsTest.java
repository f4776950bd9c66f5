package com.talnodex.work.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.work.model.WorkItem;
import com.talnodex.work.ui.activity.MyProjectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * My projects: opening the workbench's project item fetches the projects the signed-in employee is
 * a member of from the server and lists them, and no others.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyProjectsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void myProjectsAreFetchedAndListed() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        keepProject("Store opening", "EMP2,EMP1");
        keepProject("Warehouse audit", "EMP2");

        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        Intent intent = app.nextStartedActivity();
        assertEquals(MyProjectActivity.class.getName(), intent.getComponent().getClassName());
        MyProjectActivity projects = app.open(MyProjectActivity.class, intent);
        app.idle(2000);

        assertTrue(app.server().calls("project/pull.do").size() > 0);
        app.until(() -> SignedInRule.view(projects, "myproject_listview") != null);
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.append(ScreenDump.of(adapter.getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.toString().contains("Store opening"));
        assertFalse(shown.toString(), shown.toString().contains("Warehouse audit"));
    }

    /** The search box keeps the listed projects whose name holds the typed text. */
    @Test
    public void aKeywordListsTheMatchingProjects() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        keepProject("Store opening", "EMP1");
        keepProject("Warehouse audit", "EMP1");
        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        app.until(() -> SignedInRule.view(projects, "myproject_listview") != null);
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        app.until(() -> shown(list).contains("Store opening") && shown(list).contains("Warehouse audit"));

        ((EditText) SignedInRule.view(projects, "search_group_name")).setText("audit");
        app.until(() -> !shown(list).contains("Store opening"));

        assertTrue(shown(list), shown(list).contains("Warehouse audit"));
        assertFalse(shown(list), shown(list).contains("Store opening"));
    }

    private static String shown(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.append(ScreenDump.of(adapter.getView(i, null, list)));
        }
        return shown.toString();
    }

    /** A project a colleague created, as project/add.do keeps it. */
    private void keepProject(String name, String members) {
        JsonObject project = new JsonObject();
        project.addProperty("projectName", name);
        project.addProperty("projectDesc", name);
        project.addProperty("employeeList", members);
        project.addProperty("havingCommunGroup", 0);
        project.addProperty("status", 1);
        project.addProperty("isTop", 0);
        project.addProperty("actionType", "1");
        project.addProperty("createdBy", "EMP2");
        project.addProperty("projectManager", "EMP2");
        project.addProperty("createdOn", System.currentTimeMillis());
        app.server().store().add(VisitRoutes.PROJECT, "projectId", project);
    }
}
