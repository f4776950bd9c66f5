package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing a schedule: tapping it in the agenda opens its detail, whose "..." menu shares it; the
 * share screen gets the schedule as an IM card, with its code.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScheduleShareTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theDetailSharesTheScheduleAsACard() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        String id = app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId",
                schedule("Visit Acme", System.currentTimeMillis() + 60 * 1000L)).get("scheduleId").getAsString();

        MainFragmentActivity main = app.main();
        assertTrue(clickTab(main.getWindow().getDecorView()));
        app.until(() -> main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView() != null);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("VisitFragment").getView()
                .findViewById(R.id.listView);
        app.until(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        VisitDetailActivity detail = app.open(VisitDetailActivity.class, app.waitFor(VisitDetailActivity.class, 10));
        app.idle(1000);

        button(detail.getWindow().getDecorView(), "...").performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("no menu", menu);
        button(menu.getWindow().getDecorView(), "fenxiangdao").performClick();

        Intent share = app.waitFor(ShareActivity.class, 10);
        assertEquals("start_mode_card", share.getStringExtra("start_mode"));
        assertEquals(Arrays.asList(id), share.getStringArrayListExtra("schedule_codes"));
        assertTrue(share.getStringExtra("im_card"), share.getStringExtra("im_card").contains("Visit Acme"));
    }

    /** A visit the signed-in employee created for himself, as the server keeps it. */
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
        JsonObject me = new JsonObject();
        me.addProperty("empCode", "EMP1");
        me.addProperty("name", SignedInRule.NAME);
        JsonArray executors = new JsonArray();
        executors.add(me);
        s.add("executor", executors);
        s.add("creator", me);
        s.add("customer", new JsonArray());
        s.add("project", new JsonArray());
        return s;
    }

    /** The visible, clickable text view with the text. */
    private static View button(View v, String text) {
        View found = find(v, text);
        assertNotNull("no \"" + text + "\" in " + ScreenDump.of(v), found);
        return found;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the main screen's agenda tab. */
    private static boolean clickTab(View v) {
        if (v instanceof TextView && v.getTag() instanceof Integer && "richeng".contentEquals(((TextView) v).getText())) {
            v.performClick();
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickTab(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
