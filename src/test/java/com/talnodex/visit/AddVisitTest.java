package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.VisitNoticeRepeatCustomerActivity;
import com.talnodex.activity.VisitNoticeRepeatSettingsActivity;
import com.talnodex.activity.VisitNoticeTimeActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Agenda: adding a customer visit (repeated weekly, picked on the repeat screen) posts it to the
 * server, keeps the schedule the server answers in the app's own schedule table and returns it to
 * the agenda (result 1005).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddVisitTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void addingAVisitSavesItOnTheServerAndInTheAgenda() throws Exception {
        // The employee code a sign-in answer carries (LoginResultData.empCode).
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        JsonObject customer = new JsonObject();
        customer.addProperty("code", "C1");
        customer.addProperty("name", "Acme Trading");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);

        // The agenda's "new visit" entry, for the customer (as the customer detail passes it).
        VisitNavigator.startAddVisit(app.main(), 1, 0);
        Intent intent = app.nextStartedActivity();
        assertEquals(AddVisitActivity.class.getName(), intent.getComponent().getClassName());
        intent.putExtra("cusCode", "C1");
        intent.putExtra("cusName", "Acme Trading");
        AddVisitActivity add = app.open(AddVisitActivity.class, intent);
        // Its repeat: the repeat screen, "every week" picked and confirmed, shown back on the form.
        SignedInRule.view(add, "rl_notice_reportsettings").performClick();
        Intent repeat = shadowOf(add).getNextStartedActivityForResult().intent;
        VisitNoticeRepeatSettingsActivity repeats = app.open(VisitNoticeRepeatSettingsActivity.class, repeat);
        SignedInRule.view(repeats, "visit_notice_repeat_2").performClick();
        SignedInRule.view(repeats, "top_right_text").performClick();
        shadowOf(add).receiveResult(repeat, shadowOf(repeats).getResultCode(), shadowOf(repeats).getResultIntent());
        assertEquals("meizhou", ((TextView) SignedInRule.view(add, "tv_repeat")).getText().toString());
        SignedInRule.view(add, "top_right_text").performClick();
        app.idle(1500);

        List<String> calls = app.server().calls("schedule/createSchedule.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("C1"));
        assertEquals("2", app.server().store().list(ScheduleDetailRoutes.SCHEDULE).get(0).getAsJsonObject("repeat").get("type").getAsString());
        assertTrue(add.isFinishing());
        assertEquals(1005, shadowOf(add).getResultCode());
        List<VisitSchedule> saved = (List<VisitSchedule>) shadowOf(add).getResultIntent().getSerializableExtra("entity");
        String id = saved.get(0).getScheduleId();
        assertNotNull(ScheduleSyncManager.getInst().findInPlanSelf(id));
    }

    /** A tap on the custom repeat's open "week" row keeps its rule; confirming returns that rule. */
    @Test
    public void tappingTheOpenRepeatTypeKeepsTheCustomRule() throws Exception {
        VisitNavigator.startAddVisit(app.main(), 1, 0);
        AddVisitActivity add = app.open(AddVisitActivity.class, app.nextStartedActivity());
        SignedInRule.view(add, "rl_notice_reportsettings").performClick();
        VisitNoticeRepeatSettingsActivity repeats = app.open(VisitNoticeRepeatSettingsActivity.class,
                shadowOf(add).getNextStartedActivityForResult().intent);
        SignedInRule.view(repeats, "visit_notice_repeat_5").performClick();
        VisitNoticeRepeatCustomerActivity custom = app.open(VisitNoticeRepeatCustomerActivity.class,
                shadowOf(repeats).getNextStartedActivityForResult().intent);
        SignedInRule.view(custom, "visit_notice_customer_0").performClick();
        SignedInRule.view(custom, "top_right_text").performClick();

        JSONObject rule = new JSONObject(shadowOf(custom).getResultIntent().getStringExtra("REPEAT_VALUE"));
        assertEquals("week", rule.optString("type"));
        assertEquals("2", rule.optString("date"));
    }

    @Test
    public void urgentOnATimedVisitWithNoReminderPicksAnOptionOfTheMinuteList() throws Exception {
        VisitNavigator.startAddVisit(app.main(), 1, 0);
        AddVisitActivity add = app.open(AddVisitActivity.class, app.nextStartedActivity());
        ((CheckBox) SignedInRule.view(add, "cb_if_whole_day")).setChecked(false);
        SignedInRule.view(add, "rl_notice_time").performClick();
        Intent open = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(1, open.getIntExtra("type", 0));
        VisitNoticeTimeActivity notice = app.open(VisitNoticeTimeActivity.class, open);
        SignedInRule.view(notice, "visit_notice_time_0").performClick();
        ((CheckBox) SignedInRule.view(notice, "time_isbida")).setChecked(true);
        SignedInRule.view(notice, "top_right_text").performClick();

        JSONObject config = new JSONObject(shadowOf(notice).getResultIntent().getStringExtra("value"));
        assertTrue(config.getBoolean("isbida"));
        assertEquals(StringResources.getString(R.string.kaishigongzuoshi), config.getString("label"));
    }
}
