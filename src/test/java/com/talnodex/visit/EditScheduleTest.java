package com.talnodex.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.activity.VisitDetailActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing a schedule: from the agenda its detail opens; its creator picks "edit" in the "..." menu,
 * changes the title in the add/edit screen and saves; the server keeps the new title with the
 * executor's answer, and the detail shows it and tells the agenda it changed (result 1005).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditScheduleTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theCreatorRenamesATask() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        long start = System.currentTimeMillis() + 60 * 1000L;
        JsonObject kept = app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule("Prepare shelves", start));
        String id = kept.get("scheduleId").getAsString();

        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.idle(3000);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView()
                .findViewById(R.id.listView);
        app.until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = app.nextStartedActivity();
        assertEquals(VisitDetailActivity.class.getName(), open.getComponent().getClassName());
        VisitDetailActivity detail = app.open(VisitDetailActivity.class, open);
        app.idle(1000);

        button(detail.getWindow().getDecorView(), "...").performClick();
        button(ShadowDialog.getLatestDialog(), "bianji").performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AddVisitActivity.class.getName(), edit.intent.getComponent().getClassName());
        AddVisitActivity editor = app.open(AddVisitActivity.class, edit.intent);
        EditText title = (EditText) SignedInRule.view(editor, "cet_title");
        assertEquals("Prepare shelves", title.getText().toString());
        title.setText("Shelves early");
        SignedInRule.view(editor, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("schedule/updateSchedule.do").size());
        JsonObject edited = app.server().store().find(ScheduleDetailRoutes.SCHEDULE, "scheduleId", id);
        assertEquals("Shelves early", edited.get("name").getAsString());
        // Still the executor's: the answer he gave (accepted) stays with the edited plan.
        assertEquals("2", edited.getAsJsonArray("executor").get(0).getAsJsonObject().get("isRefuse").getAsString());
        assertTrue(editor.isFinishing());
        assertEquals(1005, shadowOf(editor).getResultCode());

        shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        app.idle(500);
        String shown = ScreenDump.of(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Shelves early"));
        assertEquals(VisitDetailActivity.RESULT_CHANGED, shadowOf(detail).getResultCode());
    }

    @Test
    public void editingKeepsTheReminderChannel() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        long start = System.currentTimeMillis() + 5 * 60 * 1000L;
        JsonObject s = schedule("Call the buyer", start);
        JsonObject remind = new JsonObject();
        remind.addProperty("type", "4");
        remind.addProperty("isAnswer", "1");
        remind.addProperty("remindType", "1");
        remind.addProperty("customDes", "");
        s.add("remind", remind);
        String id = app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", s).get("scheduleId").getAsString();

        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.idle(3000);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView()
                .findViewById(R.id.listView);
        app.until(() -> row(list, "Call the buyer") >= 0);
        int row = row(list, "Call the buyer");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        VisitDetailActivity detail = app.open(VisitDetailActivity.class, app.nextStartedActivity());
        app.idle(1000);
        button(detail.getWindow().getDecorView(), "...").performClick();
        button(ShadowDialog.getLatestDialog(), "bianji").performClick();
        AddVisitActivity editor = app.open(AddVisitActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        ((EditText) SignedInRule.view(editor, "cet_title")).setText("Call the buyer early");
        SignedInRule.view(editor, "top_right_text").performClick();
        app.idle(1500);

        JsonObject edited = app.server().store().find(ScheduleDetailRoutes.SCHEDULE, "scheduleId", id);
        assertEquals("Call the buyer early", edited.get("name").getAsString());
        // The reminder still rings by phone ("tel", 1), as it was set.
        assertEquals("1", edited.getAsJsonObject("remind").get("remindType").getAsString());
    }

    /** A task the signed-in employee created for himself and accepted, kept on the server. */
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
        me.addProperty("isRefuse", "2");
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

    /** The agenda row that shows the text, or -1. */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (ScreenDump.of(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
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
