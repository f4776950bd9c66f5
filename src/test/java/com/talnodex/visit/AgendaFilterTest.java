package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.activity.SubAgendaFiltersActivity;
import com.talnodex.visit.filter.FilterGroupStore;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The Agenda tab's filter groups (subordinates' schedules, for a manager): the filter button opens
 * the groups (the preset "direct subordinates" of the manager's unit and the groups the user
 * saved, each with its number of employees); the group tapped there comes back to the agenda,
 * which then lists only the schedules of that group's employees.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AgendaFilterTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D1", "-1", "0", "Sales"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("ALICE", "D1", "1", "Alice"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D2", "-1", "0", "Service"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("DAVE", "D2", "1", "Dave"));
        }

        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("isOwner", "1");
            account.set("orgCode", "D1");
            account.set("empCode", "EMP1");
        }
    };

    @Test
    public void theChosenGroupsSchedulesAreListed() throws Exception {
        long start = System.currentTimeMillis() + 60 * 1000L;
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", subordinates("Alice at Acme", "ALICE", start));
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", subordinates("Dave at Beta", "DAVE", start));
        // A group the user saved earlier (what the group editor's save keeps).
        new FilterGroupStore().addGroup("Service team", Arrays.asList("DAVE"));

        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.idle(3000);
        Fragment agenda = main.getSupportFragmentManager().findFragmentByTag("VisitFragment");
        app.until(() -> shown(agenda).contains("Alice at Acme"));
        assertTrue(shown(agenda), shown(agenda).contains("Alice at Acme"));

        agenda.getView().findViewById(R.id.filterButton).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SubAgendaFiltersActivity.class.getName(), open.intent.getComponent().getClassName());
        SubAgendaFiltersActivity filters = app.open(SubAgendaFiltersActivity.class, open.intent);
        app.idle(500);
        RecyclerView groups = (RecyclerView) SignedInRule.view(filters, "rv_recent_receivers");
        groups.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 800, 1600);
        assertEquals(2, groups.getChildCount());
        View team = row(groups, "Service team");
        assertNotNull("no saved group in " + ScreenDump.of(groups), team);
        team.performClick();

        assertTrue(filters.isFinishing());
        assertEquals(3000, shadowOf(filters).getResultCode());
        // The agenda gets the group back and refreshes as it comes to the front again.
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(main);
        shadowOf(main).receiveResult(open.intent, 3000, shadowOf(filters).getResultIntent());
        instrumentation.callActivityOnResume(main);
        app.idle(2000);
        app.until(() -> shown(agenda).contains("Dave at Beta"));

        assertTrue(shown(agenda), shown(agenda).contains("Dave at Beta"));
        assertFalse(shown(agenda), shown(agenda).contains("Alice at Acme"));
    }

    private static String shown(Fragment agenda) {
        ListView list = (ListView) agenda.getView().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.append(ScreenDump.of(adapter.getView(i, null, list)));
        }
        return shown.toString();
    }

    /** The laid-out row showing the name. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenDump.of(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A subordinate's task today, as the server keeps it for the manager's subordinate sync. */
    private static JsonObject subordinates(String name, String empCode, long start) {
        JsonObject s = new JsonObject();
        s.addProperty("type", "2");
        s.addProperty("name", name);
        s.addProperty("isAllday", "0");
        s.addProperty("isEach", "0");
        s.addProperty("isRepeat", "0");
        s.addProperty("startTime", start);
        s.addProperty("endTime", start + 60 * 60 * 1000L);
        s.addProperty("finalTime", start + 60 * 60 * 1000L);
        s.addProperty("selfSubDiv", "2");
        s.addProperty("isRevoke", "0");
        s.addProperty("status", "0");
        JsonArray executors = new JsonArray();
        JsonObject executor = new JsonObject();
        executor.addProperty("empCode", empCode);
        executor.addProperty("name", name);
        executors.add(executor);
        s.add("executor", executors);
        JsonObject creator = new JsonObject();
        creator.addProperty("empCode", empCode);
        creator.addProperty("name", name);
        s.add("creator", creator);
        s.add("customer", new JsonArray());
        s.add("project", new JsonArray());
        return s;
    }

    private static JsonObject node(String code, String parentCode, String isEmployee, String name) {
        return InfraRoutes.organizationNode(code, parentCode, isEmployee, name, "9" + code);
    }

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
