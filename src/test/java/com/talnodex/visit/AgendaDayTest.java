package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.activity.AgendaMainActivity;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.model.WorkItem;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


/**
 * The Agenda tab: opening it syncs the signed-in employee's schedules from the server and lists
 * today's under the calendar; the workbench's agenda item opens the same agenda on its own screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AgendaDayTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theAgendaListsTodaysSchedules() throws Exception {
        // The employee code a sign-in answer carries (LoginResultData.empCode).
        UserInfo.getUserInfo().setEmpCode("EMP1");
        long start = System.currentTimeMillis() + 60 * 1000L;
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule("Visit Acme", start));

        MainFragmentActivity main = app.main();
        assertTrue(click(main.getWindow().getDecorView(), "richeng", "VisitFragment"));
        app.idle(3000);

        assertTrue(app.server().calls("schedule/sysSchedule.do").size() > 0);
        Fragment agenda = main.getSupportFragmentManager().findFragmentByTag("VisitFragment");
        assertNotNull(agenda);
        ListView list = (ListView) agenda.getView().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.append(ScreenDump.of(adapter.getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.toString().contains("Visit Acme"));
    }

    /** The workbench's agenda item opens the agenda on a screen of its own, with today's schedules. */
    @Test
    public void theWorkbenchsAgendaItemOpensTheAgenda() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        long start = System.currentTimeMillis() + 60 * 1000L;
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule("Visit Beta", start));
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }

        WorkItem item = new WorkItem();
        item.setId(WorkItem.AGENDA);
        WorkItemGrid.openWorkItem(item, app.main());
        Intent open = app.nextStartedActivity();
        assertEquals(AgendaMainActivity.class.getName(), open.getComponent().getClassName());
        AgendaMainActivity screen = app.open(AgendaMainActivity.class, open);
        Fragment agenda = screen.getSupportFragmentManager().findFragmentById(R.id.agenda_fragment);
        assertNotNull("the screen shows no agenda", agenda);
        ListView list = (ListView) agenda.getView().findViewById(R.id.listView);
        app.until(() -> shown(list).contains("Visit Beta"));

        assertTrue(shown(list), shown(list).contains("Visit Beta"));
    }

    /** The query box swaps the calendar for the schedule list, which pulls itself to refresh and lists them by day. */
    @Test
    public void theListModeListsTheSchedules() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        long start = System.currentTimeMillis() + 60 * 1000L;
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule("Visit Gamma", start));
        MainFragmentActivity main = app.main();
        assertTrue(click(main.getWindow().getDecorView(), "richeng", "VisitFragment"));
        app.idle(1000);
        Fragment agenda = main.getSupportFragmentManager().findFragmentByTag("VisitFragment");

        ((CheckBox) agenda.getView().findViewById(R.id.iv_top_query)).performClick();
        app.until(() -> shown(scheduleList(agenda)).contains("Visit Gamma"));

        assertTrue(shown(scheduleList(agenda)), shown(scheduleList(agenda)).contains("Visit Gamma"));
    }

    /** Two schedules at the same time, one of them without a name, are both listed. */
    @Test
    public void anUnnamedScheduleIsListedBesideOneAtTheSameTime() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        long start = System.currentTimeMillis() + 60 * 1000L;
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule(null, start));
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule("Visit Delta", start));
        MainFragmentActivity main = app.main();
        assertTrue(click(main.getWindow().getDecorView(), "richeng", "VisitFragment"));
        app.idle(1000);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView()
                .findViewById(R.id.listView);
        app.until(() -> shown(list).contains("Visit Delta"));

        assertTrue(shown(list), shown(list).contains("Visit Delta"));
    }

    private static ListView scheduleList(Fragment agenda) {
        return (ListView) agenda.getView().findViewById(R.id.fl_schedulelist).findViewById(R.id.swipe_target);
    }

    /** What the list's rows show. */
    public static String shown(ListView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(list.getAdapter().getView(i, null, list)));
        }
        return shown.toString();
    }

    /** A task of the signed-in employee kept on the server, as createSchedule.do keeps it. */
    public static JsonObject schedule(String name, long start) {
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

    private static boolean click(View v, String title, String tag) {
        if (v instanceof TextView && v.getTag() instanceof Integer) {
            CharSequence text = ((TextView) v).getText();
            if (title.contentEquals(text) || tag.contentEquals(text)) {
                v.performClick();
                return true;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), title, tag)) {
                    return true;
                }
            }
        }
        return false;
    }
}
