package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.ScheduleDetailRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.AppPreferences;
import com.talnodex.visit.AgendaDayTest;
import com.talnodex.visit.fragment.ScheduleListFragment;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Actions on a customer's detail. Deleting (edit menu -> delete -> confirm):
 * customer/deleteCustomer.do removes it on the server and the app drops its local row; when the
 * server refuses, the customer stays on the device and the screen stays open. Setting it on top
 * (the pin button, then back) sends customer/setTopCustomerIncludeOwner.do and keeps the pin
 * locally.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerDetailActionsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void confirmedDeleteRemovesTheCustomer() throws Exception {
        CustomerDetailActivity detail = openAndDelete(false);
        app.idle(1500);

        assertEquals(1, app.server().calls("customer/deleteCustomer.do").size());
        assertTrue(app.server().store().list(CustomerRoutes.CUSTOMER).isEmpty());
        assertFalse("the local row is still there", localRow());
        // "deleted" confirmed: the detail closes.
        press("queding");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void refusedDeleteKeepsTheCustomer() throws Exception {
        CustomerDetailActivity detail = openAndDelete(true);
        app.idle(1500);

        assertEquals(1, app.server().calls("customer/deleteCustomer.do").size());
        assertTrue("the local row was dropped", localRow());
        press("queding");
        assertFalse(detail.isFinishing());
    }

    @Test
    public void pinnedCustomerIsSetOnTopWhenLeaving() throws Exception {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "9");
        customer.addProperty("code", "9");
        customer.addProperty("name", "Top Ltd");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, new Intent().putExtra("code", "9"));
        app.idle(1500);

        SignedInRule.view(detail, "iv_top").performClick();
        SignedInRule.view(detail, "tv_top_left").performClick();
        app.idle(2000);

        assertTrue(detail.isFinishing());
        assertTrue(org.robolectric.Shadows.shadowOf(detail).getResultIntent().getBooleanExtra("update", false));
        java.util.List<String> calls = app.server().calls("customer/setTopCustomerIncludeOwner.do");
        assertEquals(app.server().calls().toString(), 1, calls.size());
        assertEquals("1", com.talnodex.standin.server.StandInCall.string(
                app.server().store().find(CustomerRoutes.CUSTOMER, "code", "9"), "isTop"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery("select is_top from v40_customer_top where customer_code = ?", new String[]{"9"});
            try {
                assertTrue("the pin is not kept locally", c.moveToFirst());
                assertEquals("1", c.getString(0));
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    /** The detail's schedule tab lists the schedules of that customer the server keeps, by day. */
    @Test
    public void theScheduleTabListsTheCustomersSchedules() throws Exception {
        CustomerTab.keep(app, "9", "Plan Ltd");
        JsonObject schedule = AgendaDayTest.schedule("Visit Plan Ltd", System.currentTimeMillis() + 60 * 1000L);
        JsonObject named = new JsonObject();
        named.addProperty("custCode", "9");
        schedule.getAsJsonArray("customer").add(named);
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule);
        app.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", AgendaDayTest.schedule("Visit Other", System.currentTimeMillis()));

        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, new Intent().putExtra("code", "9"));
        app.until(() -> shown(detail).contains("Visit Plan Ltd"));

        assertEquals(1, app.server().calls("schedule/getScheduleByCust.do").size());
        assertTrue(shown(detail), shown(detail).contains("Visit Plan Ltd"));
        assertFalse(shown(detail).contains("Visit Other"));
    }

    private static String shown(CustomerDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleListFragment && f.getView() != null) {
                return AgendaDayTest.shown((ListView) f.getView().findViewById(R.id.swipe_target));
            }
        }
        return "";
    }

    /** The detail of a kept customer, its edit menu's "delete" and the confirmation's "delete". */
    private CustomerDetailActivity openAndDelete(boolean refused) throws Exception {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "9");
        customer.addProperty("code", "9");
        customer.addProperty("name", "Gone Ltd");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        // The enterprise lets employees edit and delete customers.
        AppPreferences.setCustomerEditDelAuthFlag("1");
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, new Intent().putExtra("code", "9"));
        app.idle(1500);
        assertTrue("the customer was not stored locally", localRow());

        SignedInRule.view(detail, "iv_top_right").performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("the edit menu did not show", menu);
        menu.findViewById(R.id.btn_card_del).performClick();
        if (refused) {
            // The enterprise's trial has run out: the server answers "-10".
            app.server().account(SignedInRule.PHONE).setTrialLimited(true);
        }
        press("shanchu");
        return detail;
    }

    private boolean localRow() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            Cursor c = db.rawQuery("select name from v30_md_customer where code = ?", new String[]{"9"});
            try {
                return c.moveToFirst();
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    /** Presses the button with the given text on the alert the app opened (DialogManager's AlertActivity). */
    private void press(String text) throws Exception {
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("no alert was shown", next);
        } while (!AlertActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity alert = app.open(AlertActivity.class, next);
        ViewGroup root = (ViewGroup) ((ViewGroup) alert.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View b = buttons.getChildAt(i);
            if (text.contentEquals(((Button) b).getText())) {
                b.performClick();
                app.idle(200);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
