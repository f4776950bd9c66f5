package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.activity.VisitDetailActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.standin.server.VisitRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Revoking a schedule: tapping it in the agenda opens its detail; its creator revokes it from the
 * "..." menu, the server marks it revoked, and the detail shows it revoked and tells the agenda it
 * changed (result 1005); he recovers it there (schedule/recoverySchedule.do). He also marks one
 * complete (schedule/setScheduleComplete.do) there, and revokes a visit made without a plan
 * (schedule/delExeSchedule.do).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RevokeScheduleTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theCreatorRevokesAndRecoversASchedule() throws Exception {
        String id = keep();
        VisitDetailActivity detail = openSchedule(id);

        button(detail.getWindow().getDecorView(), "...").performClick();
        button(ShadowDialog.getLatestDialog(), "chexiaoricheng").performClick();
        button(ShadowDialog.getLatestDialog(), "chexiaoricheng").performClick();
        waitForCall("schedule/revokeSchedule.do");

        assertEquals("1", app.server().store().find(ScheduleDetailRoutes.SCHEDULE, "scheduleId", id)
                .get("isRevoke").getAsString());
        String shown = ScreenDump.of(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("yichexiao"));
        assertEquals(VisitDetailActivity.RESULT_CHANGED, shadowOf(detail).getResultCode());

        // The revoked schedule's menu offers "huifu" (recover); it is open again.
        button(detail.getWindow().getDecorView(), "...").performClick();
        button(ShadowDialog.getLatestDialog(), "huifu").performClick();
        waitForCall("schedule/recoverySchedule.do");

        assertEquals("0", app.server().store().find(ScheduleDetailRoutes.SCHEDULE, "scheduleId", id)
                .get("isRevoke").getAsString());
        shown = ScreenDump.of(detail.getWindow().getDecorView());
        assertFalse(shown, shown.contains("yichexiao"));
    }

    /** Its creator marks a schedule complete ("wancheng", confirmed); then the button undoes it. */
    @Test
    public void theCreatorMarksAScheduleComplete() throws Exception {
        String id = keep();
        VisitDetailActivity detail = openSchedule(id);

        button(detail.getWindow().getDecorView(), "wancheng").performClick();
        button(ShadowDialog.getLatestDialog(), "queding").performClick();
        waitForCall("schedule/setScheduleComplete.do");

        assertEquals("1", app.server().store().find(ScheduleDetailRoutes.SCHEDULE, "scheduleId", id)
                .getAsJsonObject("extend").get("isComplete").getAsString());
        button(detail.getWindow().getDecorView(), "quxiao");
        assertEquals(VisitDetailActivity.RESULT_CHANGED, shadowOf(detail).getResultCode());
    }

    /** A visit made outside any plan (an execution, visitType "1") is revoked by its execution id. */
    @Test
    public void theExecutorRevokesAVisitMadeWithoutAPlan() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        JsonObject exe = schedule("Drop-in Acme", System.currentTimeMillis() - 60 * 1000L);
        exe.addProperty("visitType", "1");
        exe.addProperty("executeDate", System.currentTimeMillis() - 60 * 1000L);
        exe.remove("creator");
        JsonObject kept = app.server().store().add(VisitRoutes.EXE_SCHEDULE, "exeScheduleId", exe);
        String id = kept.get("exeScheduleId").getAsString();
        kept.addProperty("exePrimaryId", "S" + id);
        app.server().store().update(VisitRoutes.EXE_SCHEDULE, "exeScheduleId", kept);
        VisitDetailActivity detail = openSchedule(id);

        button(detail.getWindow().getDecorView(), "...").performClick();
        button(ShadowDialog.getLatestDialog(), "chexiaoricheng").performClick();
        button(ShadowDialog.getLatestDialog(), "chexiaoricheng").performClick();
        waitForCall("schedule/delExeSchedule.do");

        assertTrue(app.server().calls("schedule/revokeSchedule.do").isEmpty());
        assertEquals("1", app.server().store().find(VisitRoutes.EXE_SCHEDULE, "exeScheduleId", id)
                .get("isRevoke").getAsString());
        String shown = ScreenDump.of(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("yichexiao"));
    }

    /** Opened by its id, as an IM schedule card opens it, the detail fetches the schedule (getScheduleById.do). */
    @Test
    public void aScheduleOpenedByItsIdIsFetchedAndShown() throws Exception {
        String id = keep();

        VisitNavigator.startDetailById(app.main(), id, 0, "{}");
        VisitDetailActivity detail = app.open(VisitDetailActivity.class, app.waitFor(VisitDetailActivity.class, 5));
        app.until(() -> ScreenDump.of(detail.getWindow().getDecorView()).contains("Visit Acme"));

        assertEquals(1, app.server().calls("schedule/getScheduleById.do").size());
        String shown = ScreenDump.of(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Visit Acme"));
    }

    /** Runs the app until the stand-in got the call and the screen took the reloaded schedule. */
    private void waitForCall(String path) throws Exception {
        app.until(() -> !app.server().calls(path).isEmpty());
        assertEquals(1, app.server().calls(path).size());
        app.idle(1000);
    }

    /** Keeps the schedule and sets the employee code the app compares with. */
    private String keep() {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        long start = System.currentTimeMillis() + 60 * 1000L;
        JsonObject s = schedule("Visit Acme", start);
        return app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", s).get("scheduleId").getAsString();
    }

    /**
     * Opens the agenda tab and taps the kept schedule in it: its detail screen. (Rows of an earlier
     * test's schedules may still be listed, so the row is told by the schedule it opens.)
     */
    private VisitDetailActivity openSchedule(String id) throws Exception {
        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.idle(3000);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView()
                .findViewById(R.id.listView);
        // The agenda syncs in the background; on a busy machine the kept schedule is listed a little later.
        Intent[] open = new Intent[1];
        app.until(() -> (open[0] = tapRowOf(list, id)) != null);
        if (open[0] == null) {
            throw new AssertionError("the agenda does not list schedule " + id);
        }
        VisitDetailActivity detail = app.open(VisitDetailActivity.class, open[0]);
        app.idle(1000);
        return detail;
    }

    /** Taps the listed rows until one opens the schedule: the start it asks for, or null when none does. */
    private Intent tapRowOf(ListView list, String id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            Intent open = app.nextStartedActivity();
            assertEquals(VisitDetailActivity.class.getName(), open.getComponent().getClassName());
            VisitSchedule shown = (VisitSchedule) open.getSerializableExtra("param_key_entity");
            if (shown == null) {
                shown = (VisitSchedule) open.getSerializableExtra("param_key_allentity");
            }
            if (shown != null && (id.equals(shown.getScheduleId()) || id.equals(shown.getExeScheduleId()))) {
                return open;
            }
        }
        return null;
    }

    /** A visit the signed-in employee created for himself, kept on the server. */
    private static JsonObject schedule(String name, long start) {
        JsonObject s = new JsonObject();
        s.addProperty("type", "1");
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

    private static View button(Dialog dialog, String text) {
        assertNotNull("no dialog is showing", dialog);
        return button(dialog.getWindow().getDecorView(), text);
    }

    /** The visible text view (button) with the text, or a failure. */
    private static View button(View root, String text) {
        View found = find(root, text);
        assertNotNull("no \"" + text + "\" in " + ScreenDump.of(root), found);
        return found;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
