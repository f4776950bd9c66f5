package com.talnodex.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.im.ImSignedInRule;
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

/**
 * Quitting a project: a member who is not its manager opens it from my projects, picks "quit" in
 * the information screen's "..." menu and confirms; project/quitProject.do takes him out of the
 * project's members, the screen says so and closes on "OK". When the server refuses (he is no
 * longer a member there), the screen says quitting failed and stays.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuitProjectTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void aMemberQuitsTheProject() throws Exception {
        String me = UserInfo.getUserInfo().getEmpCode();
        String id = keepProject("Trade show");
        MyProjectDetailMoreActivity detail = openFirstProject();

        quit(detail);

        assertEquals(1, app.server().calls("project/quitProject.do").size());
        String members = app.server().store().find(VisitRoutes.PROJECT, "projectId", id).get("employeeList").getAsString();
        assertFalse(members, members.contains(me));
        String shown = alert("queding");
        assertTrue(shown, shown.contains("caozuochenggong"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theServerRefusesTheQuit() throws Exception {
        String id = keepProject("Trade show");
        MyProjectDetailMoreActivity detail = openFirstProject();
        // The server no longer counts him among the members.
        JsonObject changes = new JsonObject();
        changes.addProperty("projectId", id);
        changes.addProperty("employeeList", colleague());
        app.server().store().update(VisitRoutes.PROJECT, "projectId", changes);

        quit(detail);

        assertEquals(1, app.server().calls("project/quitProject.do").size());
        String shown = alert("queding");
        assertTrue(shown, shown.contains("tuichuxiangmushibai"));
        assertFalse(detail.isFinishing());
    }

    /** Taps "..." and "quit" in its menu, confirms, and lets the request finish. */
    private void quit(MyProjectDetailMoreActivity detail) throws Exception {
        SignedInRule.view(detail, "top_right_text").performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertNotNull("the menu offers no quit", ScreenDump.findById(menu.getContentView(), "pop_quite_project"));
        ScreenDump.findById(menu.getContentView(), "pop_quite_project").performClick();
        alert("common_confirm");
        app.until(() -> !app.server().calls("project/quitProject.do").isEmpty());
        app.idle(500);
    }

    /** Opens the alert the app showed last, taps its button with the text and returns what it showed. */
    private String alert(String button) throws Exception {
        Intent last = null;
        for (Intent next = app.nextStartedActivity(); next != null; next = app.nextStartedActivity()) {
            if (AlertActivity.class.getName().equals(next.getComponent().getClassName())) {
                last = next;
            }
        }
        assertNotNull("no alert was shown", last);
        AlertActivity alert = app.open(AlertActivity.class, last);
        View root = alert.getWindow().getDecorView();
        String shown = ScreenDump.of(root);
        Button found = find(root, button);
        assertNotNull("no " + button + " in " + shown, found);
        found.performClick();
        app.idle(200);
        return shown;
    }

    private static Button find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        assertEquals(MyProjectDetailMoreActivity.class.getName(), open.intent.getComponent().getClassName());
        return app.open(MyProjectDetailMoreActivity.class, open.intent);
    }

    private static String colleague() {
        return EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, ImSignedInRule.COLLEAGUE).getUserCode();
    }

    /** A project the colleague manages, with the signed-in employee among its members, kept on the server. */
    private String keepProject(String name) {
        String me = UserInfo.getUserInfo().getEmpCode();
        JsonObject project = new JsonObject();
        project.addProperty("projectName", name);
        project.addProperty("projectDesc", name);
        project.addProperty("employeeList", colleague() + "," + me);
        project.addProperty("havingCommunGroup", 0);
        project.addProperty("status", 1);
        project.addProperty("isTop", 0);
        project.addProperty("actionType", "1");
        project.addProperty("createdBy", colleague());
        project.addProperty("projectManager", colleague());
        project.addProperty("createdOn", System.currentTimeMillis());
        return app.server().store().add(VisitRoutes.PROJECT, "projectId", project).get("projectId").getAsString();
    }
}
