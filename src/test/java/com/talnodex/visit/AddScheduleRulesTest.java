package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talnodex.activity.AddVisitActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.standin.server.StandInRoute;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.activity.ScheduleOperExectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The add-schedule screen's rules: a task without a title is refused by the title field's name
 * (its hint) and nothing is posted; a visit needs a customer; a create the server refuses shows
 * the server's reason and keeps the screen open; the creator stays among the executors.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddScheduleRulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aTaskWithoutTitleIsRefused() throws Exception {
        AddVisitActivity task = openNew(2);
        SignedInRule.view(task, "top_right_text").performClick();
        app.idle(500);

        assertEquals("renwubunengweikong", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("schedule/createSchedule.do").isEmpty());
        assertFalse(task.isFinishing());
    }

    @Test
    public void aVisitWithoutCustomerIsRefused() throws Exception {
        AddVisitActivity visit = openNew(1);
        SignedInRule.view(visit, "top_right_text").performClick();
        app.idle(500);

        assertEquals("kehubixuxuanze_", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server().calls("schedule/createSchedule.do").isEmpty());
    }

    @Test
    public void aRefusedCreateShowsTheServersReason() throws Exception {
        app.server().route(StandInServer.ENT + "schedule/createSchedule.do", new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                return StandInAnswer.error("name taken");
            }
        });
        AddVisitActivity task = openNew(2);
        ((EditText) SignedInRule.view(task, "cet_title")).setText("Stock check");
        SignedInRule.view(task, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("schedule/createSchedule.do").size());
        assertEquals("name taken", ShadowToast.getTextOfLatestToast());
        assertFalse(task.isFinishing());
    }

    @Test
    public void theCreatorCannotBeRemovedFromTheExecutors() throws Exception {
        AddVisitActivity task = openNew(2);
        SignedInRule.view(task, "rl_choose_peoples").performClick();
        ShadowActivity.IntentForResult edit = shadowOf(task).getNextStartedActivityForResult();
        ScheduleOperExectorActivity list = app.open(ScheduleOperExectorActivity.class, edit.intent);
        assertEquals("EMP1", ScheduleOperExectorActivity.selectedItems.get(0).getCode());

        // The creator's row swipe menu "delete".
        list.onMenuItemClick(0, null, 0);
        app.idle(200);

        assertEquals("bunengshanchuchuangjianzhe", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ScheduleOperExectorActivity.selectedItems.size());
    }

    /** The add screen for the type (1 visit, 2 task) as the agenda's navigator starts it. */
    private AddVisitActivity openNew(int type) {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        VisitNavigator.startAddVisit(app.main(), type, 0);
        Intent intent = app.nextStartedActivity();
        assertEquals(AddVisitActivity.class.getName(), intent.getComponent().getClassName());
        return app.open(AddVisitActivity.class, intent);
    }
}
