package com.talnodex.work.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListAdapter;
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
import com.talnodex.work.model.WorkItem;
import com.talnodex.work.ui.activity.CommonVoiceAndTextInputActivity;
import com.talnodex.work.ui.activity.MyProjectActivity;
import com.talnodex.work.ui.activity.MyProjectDetailMoreActivity;
import com.talnodex.work.ui.activity.NewProjectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The workbench's project item opens "my projects"; creating a project there (title, the
 * description typed on the voice-or-text screen, the signed-in employee as member) keeps it on the
 * server and lists it in my projects; with its group-chat row tapped off, no group chat is asked for.
 * A colleague picked in the app's member picker is sent as a member and shows among the project's
 * members on its information screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CreateProjectTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void createdProjectIsListedInMyProjects() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");

        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        Intent intent = app.nextStartedActivity();
        assertEquals(MyProjectActivity.class.getName(), intent.getComponent().getClassName());
        MyProjectActivity projects = app.open(MyProjectActivity.class, intent);

        SignedInRule.view(projects, "top_right_text").performClick();
        ShadowActivity.IntentForResult add = shadowOf(projects).getNextStartedActivityForResult();
        assertEquals(NewProjectActivity.class.getName(), add.intent.getComponent().getClassName());
        NewProjectActivity create = app.open(NewProjectActivity.class, add.intent);
        ((EditText) SignedInRule.view(create, "new_project_title")).setText("Store opening");
        SignedInRule.view(create, "project_describe").performClick();
        ShadowActivity.IntentForResult describe = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(CommonVoiceAndTextInputActivity.class.getName(), describe.intent.getComponent().getClassName());
        CommonVoiceAndTextInputActivity input = app.open(CommonVoiceAndTextInputActivity.class, describe.intent);
        ((EditText) SignedInRule.view(input, "content")).setText("Open the new store in May");
        SignedInRule.view(input, "top_right_text").performClick();
        assertTrue(input.isFinishing());
        shadowOf(create).receiveResult(describe.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        SignedInRule.view(create, "top_right_text").performClick();
        app.idle(1500);

        List<String> calls = app.server().calls("project/add.do");
        assertEquals(1, calls.size());
        List<JsonObject> kept = app.server().store().list(VisitRoutes.PROJECT);
        assertEquals(1, kept.size());
        assertEquals("Open the new store in May", kept.get(0).get("projectDesc").getAsString());
        assertEquals("EMP1", kept.get(0).get("employeeList").getAsString());

        // Back in my projects (request 0) the list is read again.
        shadowOf(projects).receiveResult(add.intent, Activity.RESULT_OK, null);
        app.idle(1000);
        app.until(() -> SignedInRule.view(projects, "myproject_listview") != null);
        ListView list = (ListView) SignedInRule.view(projects, "myproject_listview");
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.append(ScreenDump.of(adapter.getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.toString().contains("Store opening"));
    }

    /** Offline, submitting a project says the network is not connected and sends nothing. */
    @Test
    public void anOfflineSubmitSaysTheNetworkIsDown() throws Exception {
        NewProjectActivity create = app.open(NewProjectActivity.class);
        ((EditText) SignedInRule.view(create, "new_project_title")).setText("Store opening");
        ((TextView) SignedInRule.view(create, "project_describe")).setText("In May");
        shadowOf((ConnectivityManager) create.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SignedInRule.view(create, "top_right_text").performClick();
        app.idle(200);

        assertEquals("wangluoweilianjie_qingjianchawang", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("project/add.do").isEmpty());
    }

    /** The project's group chat is on unless its row is tapped off; then none is asked for. */
    @Test
    public void aProjectWithItsGroupChatTappedOffAsksForNone() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        SignedInRule.view(projects, "top_right_text").performClick();
        ShadowActivity.IntentForResult add = shadowOf(projects).getNextStartedActivityForResult();
        NewProjectActivity create = app.open(NewProjectActivity.class, add.intent);
        ((EditText) SignedInRule.view(create, "new_project_title")).setText("Warehouse audit");
        SignedInRule.view(create, "project_describe").performClick();
        ShadowActivity.IntentForResult describe = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(describe.intent, Activity.RESULT_OK,
                new Intent().putExtra("new_content", "Count the stock"));

        SignedInRule.view(create, "create_project_group_layout").performClick();
        SignedInRule.view(create, "top_right_text").performClick();
        app.until(() -> !app.server().calls("project/add.do").isEmpty());

        List<JsonObject> kept = app.server().store().list(VisitRoutes.PROJECT);
        assertEquals(1, kept.size());
        assertEquals(0, kept.get(0).get("havingCommunGroup").getAsInt());
    }

    @Test
    public void aColleaguePickedAsMemberIsSentAndShownInTheProject() throws Exception {
        String me = UserInfo.getUserInfo().getEmpCode();
        String colleague = EntMemberManager.getInstance()
                .getFriend(EntMemberSelectType.LOGIN_ID, ImSignedInRule.COLLEAGUE).getUserCode();
        WorkItem item = new WorkItem();
        item.setId(WorkItem.PROJECT);
        WorkItemGrid.openWorkItem(item, app.main());
        MyProjectActivity projects = app.open(MyProjectActivity.class, app.nextStartedActivity());
        SignedInRule.view(projects, "top_right_text").performClick();
        ShadowActivity.IntentForResult add = shadowOf(projects).getNextStartedActivityForResult();
        NewProjectActivity create = app.open(NewProjectActivity.class, add.intent);
        ((EditText) SignedInRule.view(create, "new_project_title")).setText("Store opening");
        ((TextView) SignedInRule.view(create, "project_describe")).setText("In May");

        // The members row opens the member picker, the colleague is ticked and confirmed there.
        SignedInRule.view(create, "project_member_layout").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(CreateChatActivity.class.getName(), pick.intent.getComponent().getClassName());
        CreateChatActivity picker = app.open(CreateChatActivity.class, pick.intent);
        ListView people = (ListView) SignedInRule.view(picker, "pick_friends");
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            View row = people.getAdapter().getView(i, null, people);
            if (ScreenDump.of(row).contains(ImSignedInRule.COLLEAGUE_NAME)) {
                ScreenDump.findById(row, "friend_item").performClick();
            }
        }
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String names = ((TextView) SignedInRule.view(create, "member_edit")).getText().toString();
        assertTrue(names, names.contains(ImSignedInRule.COLLEAGUE_NAME));

        SignedInRule.view(create, "top_right_text").performClick();
        app.until(() -> !app.server().calls("project/add.do").isEmpty());
        List<JsonObject> kept = app.server().store().list(VisitRoutes.PROJECT);
        assertEquals(1, kept.size());
        List<String> members = java.util.Arrays.asList(kept.get(0).get("employeeList").getAsString().split(","));
        assertTrue(members.toString(), members.contains(colleague) && members.contains(me));

        // Back in my projects the project is listed; its information screen shows both members.
        shadowOf(projects).receiveResult(add.intent, Activity.RESULT_OK, null);
        ListView list = (ListView) projects.findViewById(com.talnodex.waiqin.R.id.myproject_listview);
        app.until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(projects).getNextStartedActivityForResult();
        MyProjectDetailMoreActivity detail = app.open(MyProjectDetailMoreActivity.class, open.intent);
        assertEquals("2", ((TextView) SignedInRule.view(detail, "project_member_count")).getText().toString());
        GridView grid = (GridView) SignedInRule.view(detail, "gv_members");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(grid.getAdapter().getView(i, null, grid)));
        }
        assertTrue(shown.toString(), shown.toString().contains(ImSignedInRule.COLLEAGUE_NAME));
    }
}
