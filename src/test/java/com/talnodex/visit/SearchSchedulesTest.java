package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.activity.ScheduleSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Searching schedules: from the agenda's search box, a keyword lists the synced schedules whose
 * title holds it and leaves the others out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchSchedulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aKeywordListsTheMatchingSchedules() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        long start = System.currentTimeMillis() + 60 * 1000L;
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule("Visit Acme", start));
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule("Call Bob", start));

        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.idle(3000);
        View agenda = main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView();
        ScreenDump.findById(agenda, "ll_search").performClick();
        Intent open = app.nextStartedActivity();
        assertEquals(ScheduleSearchActivity.class.getName(), open.getComponent().getClassName());
        ScheduleSearchActivity search = app.open(ScheduleSearchActivity.class, open);

        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Acme");
        app.idle(2500);

        String shown = ScreenDump.of(search.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Visit Acme"));
        assertFalse(shown, shown.contains("Call Bob"));
    }

    @Test
    public void aNumberOnlyInAnExecutorsCodeListsNothing() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        JsonObject task = schedule("Route check", System.currentTimeMillis() + 60 * 1000L);
        task.addProperty("describe", "Weekly round");
        JsonObject dave = new JsonObject();
        dave.addProperty("empCode", "E2041");
        dave.addProperty("name", "Dave");
        task.getAsJsonArray("executor").add(dave);
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", task);
        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.idle(3000);
        View agenda = main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView();
        ScreenDump.findById(agenda, "ll_search").performClick();
        ScheduleSearchActivity search = app.open(ScheduleSearchActivity.class, app.nextStartedActivity());

        ((EditText) SignedInRule.view(search, "et_keyword")).setText("2041");
        app.idle(2500);

        String shown = ScreenDump.of(search.getWindow().getDecorView());
        assertFalse(shown, shown.contains("Route check"));
    }

    /** A task of the signed-in employee kept on the server, as createSchedule.do keeps it. */
    private static JsonObject schedule(String name, long start) {
        JsonObject s = new JsonObject();
        s.addProperty("type", "2");
        s.addProperty("name", name);
        s.addProperty("isAllday", "0");
        s.addProperty("isEach", "0");
        s.addProperty("isRepeat", "0");
        s.addProperty("startTime", start);
        s.addProperty("endTime", start + 60 * 60 * 1000L);
        s.addProperty("finalTime", start + 60 * 60 * 1000L);
        s.addProperty("selfSubDiv", "1");
        s.addProperty("isRevoke", "0");
        s.addProperty("status", "0");
        JsonArray executors = new JsonArray();
        JsonObject me = new JsonObject();
        me.addProperty("empCode", "EMP1");
        me.addProperty("name", SignedInRule.NAME);
        executors.add(me);
        s.add("executor", executors);
        JsonObject creator = new JsonObject();
        creator.addProperty("empCode", "EMP1");
        creator.addProperty("name", SignedInRule.NAME);
        s.add("creator", creator);
        s.add("customer", new JsonArray());
        s.add("project", new JsonArray());
        return s;
    }

    /** The agenda tab of the main screen. */
    private static boolean clickTab(View v) {
        if (v instanceof TextView && v.getTag() instanceof Integer) {
            CharSequence text = ((TextView) v).getText();
            if ("richeng".contentEquals(text) || "VisitFragment".contentEquals(text)) {
                v.performClick();
                return true;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickTab(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
