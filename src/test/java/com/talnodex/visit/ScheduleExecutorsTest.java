package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.treesift.ui.OrgnazationIndexSiftActivity;
import com.talnodex.visit.activity.ScheduleOperExectorActivity;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing a schedule's executors: the executor row opens the executor list (the creator first);
 * its "add" goes to the organization picker (a department picked there stands for its employees),
 * one of the added is removed again, and the schedule is created with the executors left.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScheduleExecutorsTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D1", "-1", "0", "Sales"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("ALICE", "D1", "1", "Alice"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("BOB", "D1", "1", "Bob"));
        }
    };

    @Test
    public void aRemovedExecutorIsLeftOutOfTheSchedule() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        VisitNavigator.startAddVisit(app.main(), 2, 0);
        AddVisitActivity task = app.open(AddVisitActivity.class, app.nextStartedActivity());
        ((EditText) SignedInRule.view(task, "cet_title")).setText("Stock check");

        // The creator is the first executor; the executor row opens the executor list.
        SignedInRule.view(task, "rl_choose_peoples").performClick();
        ShadowActivity.IntentForResult edit = shadowOf(task).getNextStartedActivityForResult();
        assertEquals(ScheduleOperExectorActivity.class.getName(), edit.intent.getComponent().getClassName());
        ScheduleOperExectorActivity list = app.open(ScheduleOperExectorActivity.class, edit.intent);

        SignedInRule.view(list, "top_right_text").performClick();
        ShadowActivity.IntentForResult org = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(OrgnazationIndexSiftActivity.class.getName(), org.intent.getComponent().getClassName());
        // The picker answers with the department chosen (as OrgnazationIndexSiftActivity confirms).
        ArrayList<PopMenuItem> picked = new ArrayList<PopMenuItem>();
        picked.add(new PopMenuItem(true, "Sales", "D1", null));
        shadowOf(list).receiveResult(org.intent, Activity.RESULT_OK,
                new Intent().putExtra("ORGTREESIFTPARAMS_RESULT", picked));
        assertEquals(3, ScheduleOperExectorActivity.selectedItems.size());
        int bob = -1;
        for (int i = 0; i < ScheduleOperExectorActivity.selectedItems.size(); i++) {
            if ("BOB".equals(ScheduleOperExectorActivity.selectedItems.get(i).getCode())) {
                bob = i;
            }
        }
        // The row's swipe menu "delete" (what the swipe list calls).
        list.onMenuItemClick(bob, null, 0);
        SignedInRule.view(list, "top_left_text").performClick();
        assertEquals(301, shadowOf(list).getResultCode());
        shadowOf(task).receiveResult(edit.intent, 301, new Intent());
        String executors = ScreenDump.of(SignedInRule.view(task, "tv_exectors"));
        assertTrue(executors, executors.contains("Alice") && !executors.contains("Bob"));

        SignedInRule.view(task, "top_right_text").performClick();
        app.idle(1500);
        assertEquals(1, app.server().calls("schedule/createSchedule.do").size());
        List<JsonObject> kept = app.server().store().list(ScheduleDetailRoutes.SCHEDULE);
        String executorsKept = kept.get(0).getAsJsonArray("executor").toString();
        assertTrue(executorsKept, executorsKept.contains("EMP1") && executorsKept.contains("ALICE"));
        assertFalse(executorsKept, executorsKept.contains("BOB"));
    }

    private static JsonObject node(String code, String parentCode, String isEmployee, String name) {
        return InfraRoutes.organizationNode(code, parentCode, isEmployee, name, "9" + code);
    }
}
