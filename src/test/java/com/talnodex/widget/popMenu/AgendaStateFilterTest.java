package com.talnodex.widget.popMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The agenda's status filter menu: the status button drops down the single-choice menu
 * (PopMenuFragment hosting SingleRegionPopMenu) over the schedule list; choosing "completed"
 * closes the menu, shows the choice on the button and reloads the list with that status.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AgendaStateFilterTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void choosingAStatusFiltersTheAgenda() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId",
                openTask("Visit Acme", System.currentTimeMillis() + 60 * 1000L));
        MainFragmentActivity main = app.main();
        assertTrue(click(main.getWindow().getDecorView(), "richeng", "VisitFragment"));
        app.until(() -> shown(main.getSupportFragmentManager().findFragmentByTag("VisitFragment")).contains("Visit Acme"));
        Fragment agenda = main.getSupportFragmentManager().findFragmentByTag("VisitFragment");
        assertTrue(shown(agenda).contains("Visit Acme"));

        // The status filter belongs to the list view of the agenda.
        agenda.getView().findViewById(R.id.iv_top_query).performClick();
        View listMode = agenda.getView().findViewById(R.id.ll_shedule_show_type_list);
        app.until(() -> listMode.getVisibility() == View.VISIBLE);
        agenda.getView().findViewById(R.id.ll_choose_state).performClick();
        app.until(() -> agenda.getChildFragmentManager().findFragmentById(R.id.popFragment).getView() != null);
        Fragment menu = agenda.getChildFragmentManager().findFragmentById(R.id.popFragment);
        assertNotNull("the status menu is shown", menu);
        assertEquals(View.VISIBLE, agenda.getView().findViewById(R.id.sift_zhezhao).getVisibility());
        ListView statuses = (ListView) ScreenDump.findById(menu.getView(), "listView");
        int completed = -1;
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (ScreenDump.of(statuses.getAdapter().getView(i, null, statuses)).contains(StringResources.getString(R.string.yiwancheng))) {
                completed = i;
            }
        }
        assertTrue("no completed status", completed >= 0);
        statuses.performItemClick(statuses.getAdapter().getView(completed, null, statuses), completed, completed);
        app.until(() -> agenda.getChildFragmentManager().findFragmentById(R.id.popFragment) == null);

        assertNull(agenda.getChildFragmentManager().findFragmentById(R.id.popFragment));
        assertEquals(View.GONE, agenda.getView().findViewById(R.id.sift_zhezhao).getVisibility());
        assertEquals(StringResources.getString(R.string.yiwancheng),
                ((TextView) agenda.getView().findViewById(R.id.tv_state)).getText().toString());
    }

    private static String shown(Fragment agenda) {
        ListView list = (ListView) agenda.getView().findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            shown.append(ScreenDump.of(adapter.getView(i, null, list)));
        }
        return shown.toString();
    }

    /** A task of the signed-in employee, not yet done, kept on the server. */
    private static JsonObject openTask(String name, long start) {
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
