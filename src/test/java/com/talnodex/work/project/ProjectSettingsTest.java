package com.talnodex.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.standin.server.ImRoutes;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.model.WorkItem;
import com.talnodex.work.ui.activity.CommonVoiceAndTextInputActivity;
import com.talnodex.work.ui.activity.MyProjectActivity;
import com.talnodex.work.ui.activity.MyProjectDetailMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Project settings: tapping a project in my projects opens its information screen; its manager
 * renames it there (the name goes through the text input screen), the server keeps the new name
 * and the screen shows it; the description is changed the same way. An empty name or description
 * is refused before the server, and a rename the server refuses leaves the name shown. Archiving it from my projects' long-press menu marks it archived on the
 * server and takes it off the list; archiving it from the information screen's "..." menu does the
 * same and says so there. Dissolving the project's chat group there takes its chat row away;
 * creating it there keeps an IM group of the project's members and shows the chat row, which opens
 * the group's chat. Restoring an archived project from the archive list puts it back among my
 * projects.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProjectSettingsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theManagerRenamesTheProject() throws Exception {
        String id = keepProject("Store opening", 1);
        MyProjectDetailMoreActivity detail = openFirstProject();
        assertEquals("Store opening", name(detail));

        SignedInRule.view(detail, "edit_project_name_layout").performClick();
        ShadowActivity.IntentForResult input = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CommonVoiceAndTextInputActivity.class.getName(), input.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(input.intent, Activity.RESULT_OK,
                new Intent().putExtra("new_content", "Store opening May"));
        app.idle(1500);

        assertEquals(1, app.server().calls("project/modifyProjectName.do").size());
        assertEquals("Store opening May", app.server().store().find(VisitRoutes.PROJECT, "projectId", id)
                .get("projectName").getAsString());
        assertEquals("Store opening May", name(detail));
    }

    @Test
    public void theManagerChangesTheDescription() throws Exception {
        String id = keepProject("Store opening", 1);
        MyProjectDetailMoreActivity detail = openFirstProject();

        SignedInRule.view(detail, "edit_project_description_layout").performClick();
        ShadowActivity.IntentForResult input = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CommonVoiceAndTextInputActivity.class.getName(), input.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(input.intent, Activity.RESULT_OK,
                new Intent().putExtra("new_content", "Open the store on May 1"));
        app.until(() -> !app.server().calls("project/modifyProjectDesc.do").isEmpty());
        app.idle(500);

        assertEquals(1, app.server().calls("project/modifyProjectDesc.do").size());
        assertEquals("Open the store on May 1", app.server().store().find(VisitRoutes.PROJECT, "projectId", id)
                .get("projectDesc").getAsString());
        assertEquals("Open the store on May 1",
                ((TextView) SignedInRule.view(detail, "edit_project_description_content_tv")).getText().toString());
        String shown = alert("queding");
        assertTrue(shown, shown.contains("xiangmumiaoshuxiugaichenggong"));
    }

    @Test
    public void emptyNameOrDescriptionIsRefusedBeforeTheServer() throws Exception {
        keepProject("Store opening", 1);
        MyProjectDetailMoreActivity detail = openFirstProject();

        typeInto(detail, "edit_project_name_layout", "");
        String shown = alert("queding");
        assertTrue(shown, shown.contains("xiangmumingchengbunengweikong_qing"));
        typeInto(detail, "edit_project_description_layout", "");
        shown = alert("queding");
        assertTrue(shown, shown.contains("xiangmumiaoshubunengweikong_qing"));

        assertTrue(app.server().calls("project/modifyProjectName.do").isEmpty());
        assertTrue(app.server().calls("project/modifyProjectDesc.do").isEmpty());
        assertEquals("Store opening", name(detail));
    }

    @Test
    public void renameRefusedByTheServerKeepsTheName() throws Exception {
        String id = keepProject("Store opening", 1);
        MyProjectDetailMoreActivity detail = openFirstProject();
        // Meanwhile the project was removed on the server: it takes no new name.
        app.server().store().remove(VisitRoutes.PROJECT, "projectId", id);

        typeInto(detail, "edit_project_name_layout", "Store opening May");
        app.until(() -> !app.server().calls("project/modifyProjectName.do").isEmpty());
        app.idle(500);

        assertEquals(1, app.server().calls("project/modifyProjectName.do").size());
        String shown = alert("queding");
        assertTrue(shown, shown.contains("xiugaishibai"));
        assertEquals("Store opening", name(detail));
    }

    /** Taps the row, which opens the text input screen, and hands the text back from it. */
    private void typeInto(MyProjectDetailMoreActivity detail, String row, String text) throws Exception {
        SignedInRule.view(detail, row).performClick();
        ShadowActivity.IntentForResult input = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CommonVoiceAndTextInputActivity.class.getName(), input.intent.getComponent().getClassName());
        shadowOf(detail).receiveResult(input.intent, Activity.RESULT_OK, new Intent().putExtra("new_content", text));
        app.idle(200);
    }

    @Test
    public void theManagerArchivesTheProjectFromItsMenu() throws Exception {
        String id = keepProject("Spring fair", 1);
        MyProjectDetailMoreActivity detail = openFirstProject();

        SignedInRule.view(detail, "top_right_text").performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ScreenDump.findById(menu.getContentView(), "pop_archive_project").performClick();
        assertFalse(menu.isShowing());
        alert("common_confirm");
        app.idle(1500);

        assertEquals(1, app.server().calls("project/archive.do").size());
        assertEquals("2", app.server().store().find(VisitRoutes.PROJECT, "projectId", id).get("status").getAsString());
        String shown = alert("queding");
        assertTrue(shown, shown.contains("guidangchenggong"));
    }

    /** The manager dissolves the project's chat group from the "..." menu; its chat row goes. */
    @Test
    public void theManagerDissolvesTheChatGroup() throws Exception {
        String id = keepProject("Spring fair", 1);
        JsonObject group = new JsonObject();
        group.addProperty("projectId", id);
        group.addProperty("havingCommunGroup", 1);
        group.addProperty("groupId", "G1");
        app.server().store().update(VisitRoutes.PROJECT, "projectId", group);
        MyProjectDetailMoreActivity detail = openFirstProject();
        assertNotNull(SignedInRule.view(detail, "rl_chat"));

        SignedInRule.view(detail, "top_right_text").performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        ScreenDump.findById(menu.getContentView(), "pop_disband_chat_group").performClick();
        app.until(() -> !app.server().calls("project/dissGroup.do").isEmpty());
        app.idle(500);

        assertEquals("0", app.server().store().find(VisitRoutes.PROJECT, "projectId", id)
                .get("havingCommunGroup").getAsString());
        String shown = alert("queding");
        assertTrue(shown, shown.contains("jiesanxiangmugoutongqunchenggong"));
        assertNull(SignedInRule.view(detail, "rl_chat"));
    }

    /** The manager creates the project's chat group from the "..." menu; the chat row opens it. */
    @Test
    public void theManagerCreatesTheChatGroup() throws Exception {
        String id = keepProject("Spring fair", 1);
        app.server().account(SignedInRule.PHONE).set("imLoginId", "im-emp1");
        MyProjectDetailMoreActivity detail = openFirstProject();
        assertNull(SignedInRule.view(detail, "rl_chat"));

        SignedInRule.view(detail, "top_right_text").performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        ScreenDump.findById(menu.getContentView(), "pop_disband_chat_group").performClick();
        app.until(() -> !app.server().calls("project/recoveryGroup.do").isEmpty());
        app.idle(500);

        JsonObject kept = app.server().store().find(VisitRoutes.PROJECT, "projectId", id);
        assertEquals("1", kept.get("havingCommunGroup").getAsString());
        String groupId = kept.get("groupId").getAsString();
        JsonObject group = app.server().store().find(ImRoutes.GROUP, "groupId", groupId);
        assertEquals("Spring fair", group.get("name").getAsString());
        assertTrue(group.toString(), group.get("members").toString().contains("im-emp1"));
        String shown = alert("queding");
        assertTrue(shown, shown.contains("chuangjianxiangmugoutongqunchenggong"));
        SignedInRule.view(detail, "rl_chat").performClick();
        Intent chat = app.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, chat.getStringExtra("groupId"));
    }

    /** An archived project restored from the archive list's long-press menu is back in my projects. */
    @Test
    public void theManagerRestoresAnArchivedProject() throws Exception {
        String id = keepProject("Old audit", 2);
        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        app.idle(2000);
        ListView list = (ListView) projects.findViewById(com.talnodex.waiqin.R.id.myproject_listview);
        show(projects, "archive");
        app.until(() -> list.getAdapter().getCount() > 0);

        choose(list, "operate_recover");
        alert("common_confirm");
        app.until(() -> !app.server().calls("project/recoverProject.do").isEmpty());
        app.idle(500);

        assertEquals("1", app.server().store().find(VisitRoutes.PROJECT, "projectId", id).get("status").getAsString());
        show(projects, "my_project");
        app.until(() -> list.getAdapter().getCount() > 0);
        assertTrue(ScreenDump.of(list.getAdapter().getView(0, null, list)).contains("Old audit"));
    }

    /** Opens my projects' title menu and taps the list it names (my projects or the archive). */
    private void show(MyProjectActivity projects, String text) throws Exception {
        SignedInRule.view(projects, "top_activity_name").performClick();
        app.idle(300);
        ListView modes = (ListView) ScreenDump.findById(projects.getSupportFragmentManager()
                .findFragmentById(com.talnodex.waiqin.R.id.popFragment).getView(), "listView");
        for (int i = 0; i < modes.getAdapter().getCount(); i++) {
            if (ScreenDump.of(modes.getAdapter().getView(i, null, modes)).contains(text)) {
                modes.performItemClick(modes.getAdapter().getView(i, null, modes), i, i);
                return;
            }
        }
        throw new AssertionError("no " + text + " list");
    }

    @Test
    public void theManagerArchivesTheProjectFromTheList() throws Exception {
        String id = keepProject("Old audit", 1);
        MyProjectActivity projects = openMyProjects();
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");

        // A long press on the row (what the list calls) offers top / archive / delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        Dialog choices = ShadowDialog.getLatestDialog();
        ListView items = (ListView) choices.findViewById(com.talnodex.waiqin.R.id.lvData);
        int archive = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (ScreenDump.of(items.getAdapter().getView(i, null, items)).contains("operate_arvhive")) {
                archive = i;
            }
        }
        assertTrue("no archive choice", archive >= 0);
        items.performItemClick(items.getAdapter().getView(archive, null, items), archive, archive);
        alert("common_confirm");
        app.idle(1500);

        assertEquals(1, app.server().calls("project/archive.do").size());
        assertEquals("2", app.server().store().find(VisitRoutes.PROJECT, "projectId", id).get("status").getAsString());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(list.getAdapter().getView(i, null, list)));
        }
        assertFalse(shown.toString(), shown.toString().contains("Old audit"));
    }

    /** Delete, from the row's long-press menu and confirmed: the server marks the project deleted (status 3). */
    @Test
    public void theManagerDeletesTheProjectFromTheList() throws Exception {
        String id = keepProject("Old audit", 1);
        MyProjectActivity projects = openMyProjects();
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");

        choose(list, "operate_revoke");
        alert("common_confirm");
        app.until(() -> !app.server().calls("project/stop.do").isEmpty());

        assertEquals(1, app.server().calls("project/stop.do").size());
        assertEquals("3", app.server().store().find(VisitRoutes.PROJECT, "projectId", id).get("status").getAsString());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(list.getAdapter().getView(i, null, list)));
        }
        assertFalse(shown.toString(), shown.toString().contains("Old audit"));
    }

    /** A project on top is taken off it from the row's long-press menu ("operate_cancel_top"). */
    @Test
    public void theManagerTakesAProjectOffTheTop() throws Exception {
        String id = keepProject("Store opening", 1);
        JsonObject top = new JsonObject();
        top.addProperty("projectId", id);
        top.addProperty("isTop", 1);
        app.server().store().update(VisitRoutes.PROJECT, "projectId", top);
        MyProjectActivity projects = openMyProjects();
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");

        choose(list, "operate_cancel_top");
        app.until(() -> !app.server().calls("project/top.do").isEmpty());

        assertEquals(1, app.server().calls("project/top.do").size());
        assertEquals("0", app.server().store().find(VisitRoutes.PROJECT, "projectId", id).get("isTop").getAsString());
    }

    /** Long-presses the first row of the project list and taps the menu choice with the text. */
    private void choose(ListView list, String text) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(com.talnodex.waiqin.R.id.lvData);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (ScreenDump.of(items.getAdapter().getView(i, null, items)).contains(text)) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no " + text + " choice");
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

    /** Opens my projects from the workbench, once the list shows the kept projects. */
    private MyProjectActivity openMyProjects() throws Exception {
        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        app.until(() -> SignedInRule.view(projects, "myproject_listview") != null);
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        app.until(() -> list.getAdapter().getCount() > 0);
        return projects;
    }

    /** Opens my projects and taps the first project listed. */
    private MyProjectDetailMoreActivity openFirstProject() throws Exception {
        MyProjectActivity projects = openMyProjects();
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(projects).getNextStartedActivityForResult();
        assertEquals(MyProjectDetailMoreActivity.class.getName(), open.intent.getComponent().getClassName());
        return app.open(MyProjectDetailMoreActivity.class, open.intent);
    }

    private static String name(MyProjectDetailMoreActivity detail) {
        return ((TextView) SignedInRule.view(detail, "edit_project_name_content_tv")).getText().toString();
    }

    /** A project the signed-in employee manages (status 1 active, 2 archived), kept on the server. */
    private String keepProject(String name, int status) {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        JsonObject project = new JsonObject();
        project.addProperty("projectName", name);
        project.addProperty("projectDesc", name);
        project.addProperty("employeeList", "EMP1");
        project.addProperty("havingCommunGroup", 0);
        project.addProperty("status", status);
        project.addProperty("isTop", 0);
        project.addProperty("actionType", "1");
        project.addProperty("createdBy", "EMP1");
        project.addProperty("projectManager", "EMP1");
        project.addProperty("createdOn", System.currentTimeMillis());
        return app.server().store().add(VisitRoutes.PROJECT, "projectId", project).get("projectId").getAsString();
    }
}
