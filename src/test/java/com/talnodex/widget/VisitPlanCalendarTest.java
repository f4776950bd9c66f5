package com.talnodex.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talnodex.dao.CalendarItem;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.DateUtils2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The visit-plan calendar (CalendarDialog, for a customer): ticking tomorrow and confirming keeps
 * a plan for that day with the customer, sends it to v40VisitPlan/saveVisitPlan.do and returns the
 * chosen day to the caller (result 1681).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VisitPlanCalendarTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void plansTheCustomerForTomorrow() throws Exception {
        Intent intent = new Intent().putExtra("intent_cusCode", "C1").putExtra("intent_routeName", "Route A");
        CalendarDialog screen = app.open(CalendarDialog.class, intent);
        app.idle(300);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = String.valueOf(DateUtils2.toDayMillis(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DAY_OF_MONTH)));
        boolean ticked = false;
        for (GridView grid : grids(screen.getWindow().getDecorView())) {
            for (int i = 0; i < grid.getAdapter().getCount() && !ticked; i++) {
                CalendarItem item = (CalendarItem) grid.getAdapter().getItem(i);
                if (item.isAddEvent() && DateUtils2.isSameDay(item.getDate().getTime(), Long.parseLong(day))) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    ticked = true;
                }
            }
            if (ticked) {
                break;
            }
        }
        assertTrue("tomorrow is not in the calendar", ticked);
        app.idle(100);
        SignedInRule.view(screen, "btn_ok").performClick();
        app.until(() -> !app.server().store().list(InfraRoutes.VISIT_PLAN).isEmpty());

        assertEquals(1681, shadowOf(screen).getResultCode());
        assertEquals(day, shadowOf(screen).getResultIntent().getStringArrayListExtra("planDate").get(0));
        List<JsonObject> plans = app.server().store().list(InfraRoutes.VISIT_PLAN);
        assertEquals(1, plans.size());
        assertEquals("C1", plans.get(0).get("customerCodes").getAsString());
        assertEquals(day, plans.get(0).get("date").getAsString());
    }

    /** A day ticked and ticked again is left out of the plan. */
    @Test
    public void aDayTickedTwiceIsNotPlanned() throws Exception {
        Intent intent = new Intent().putExtra("intent_cusCode", "C1").putExtra("intent_routeName", "Route A");
        CalendarDialog screen = app.open(CalendarDialog.class, intent);
        app.idle(300);
        long tomorrow = day(1);
        long after = day(2);
        assertTrue(tap(screen, tomorrow) && tap(screen, tomorrow) && tap(screen, after));
        app.idle(100);
        SignedInRule.view(screen, "btn_ok").performClick();
        app.until(() -> !app.server().store().list(InfraRoutes.VISIT_PLAN).isEmpty());

        assertEquals(Arrays.asList(String.valueOf(after)),
                shadowOf(screen).getResultIntent().getStringArrayListExtra("planDate"));
    }

    private static long day(int ahead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, ahead);
        return DateUtils2.toDayMillis(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** Taps the first cell of the day that takes a plan. */
    private static boolean tap(CalendarDialog screen, long day) {
        for (GridView grid : grids(screen.getWindow().getDecorView())) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                CalendarItem item = (CalendarItem) grid.getAdapter().getItem(i);
                if (item.isAddEvent() && DateUtils2.isSameDay(item.getDate().getTime(), day)) {
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return true;
                }
            }
        }
        return false;
    }

    private static List<GridView> grids(View root) {
        List<GridView> found = new ArrayList<GridView>();
        if (root instanceof GridView) {
            found.add((GridView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(grids(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
