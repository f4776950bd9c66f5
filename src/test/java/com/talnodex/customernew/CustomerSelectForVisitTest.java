package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.customernew.activity.CustomerSelectActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.work.ui.activity.CommonSelectedActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/**
 * Picking the customers of a new task: the form's "related customers" row opens the customer picker,
 * which lists the customers synced at the start; the one ticked comes back (result 55) and the
 * form shows its name.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerSelectForVisitTest {

    /** Two customers the start syncs into the local customer table. */
    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            keep(server, "101", "Acme Trading");
            keep(server, "102", "Globex Foods");
        }
    };

    @Test
    public void pickedCustomerComesBackToTheVisitForm() throws Exception {
        // A new task: its "related customers" row picks several customers (a customer visit takes
        // one, from the local list).
        VisitNavigator.startAddVisit(app.main(), 2, 0);
        Intent intent = app.waitFor(AddVisitActivity.class, 20);
        AddVisitActivity visit = app.open(AddVisitActivity.class, intent);
        app.idle(300);

        SignedInRule.view(visit, "rl_relation_customer").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(visit).getNextStartedActivityForResult();
        assertEquals(CustomerSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        CustomerSelectActivity select = app.open(CustomerSelectActivity.class, pick.intent);
        app.idle(300);

        ListView list = (ListView) SignedInRule.view(select, "listView_project");
        int acme = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && String.valueOf(ScreenDump.of(list.getAdapter().getView(i, null, list))).contains("Acme Trading")) {
                acme = i;
            }
        }
        assertTrue("Acme Trading is not offered", acme >= 0);
        View row = list.getAdapter().getView(acme, null, list);
        row.performClick();
        SignedInRule.view(select, "btn_ok").performClick();
        assertTrue(select.isFinishing());
        assertEquals(55, shadowOf(select).getResultCode());
        Intent picked = shadowOf(select).getResultIntent();

        shadowOf(visit).receiveResult(pick.intent, 55, picked);
        app.idle(200);
        String shown = ScreenDump.of(visit);
        assertTrue(shown, shown.contains("Acme Trading"));
        assertTrue(shown, !shown.contains("Globex Foods"));
    }

    @Test
    public void removingASearchedCustomerFromTheChosenOnesRemovesThatOne() throws Exception {
        VisitNavigator.startAddVisit(app.main(), 2, 0);
        AddVisitActivity visit = app.open(AddVisitActivity.class, app.waitFor(AddVisitActivity.class, 20));
        app.idle(300);
        SignedInRule.view(visit, "rl_relation_customer").performClick();
        CustomerSelectActivity select = app.open(CustomerSelectActivity.class,
                shadowOf(visit).getNextStartedActivityForResult().intent);
        app.idle(300);
        ListView list = (ListView) SignedInRule.view(select, "listView_project");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getAdapter().getView(i, null, list).performClick();
        }

        // The chosen ones (Acme Trading, Globex Foods), searched down to Globex; its row is removed.
        SignedInRule.view(select, "tv_select_project").performClick();
        CommonSelectedActivity chosen = app.open(CommonSelectedActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent);
        ((EditText) SignedInRule.view(chosen, "search_group_name")).setText("lobex");
        ListView shown = (ListView) SignedInRule.view(chosen, "listview_selected_project");
        assertEquals(1, shown.getAdapter().getCount());
        ScreenDump.findById(shown.getAdapter().getView(0, null, shown), "img_delete_project").performClick();
        SignedInRule.view(chosen, "top_left_text").performClick();

        Map<?, ?> left = (Map<?, ?>) shadowOf(chosen).getResultIntent().getSerializableExtra("new_map");
        assertEquals("[Acme Trading]", String.valueOf(left.values()));
    }

    private static void keep(StandInServer server, String code, String name) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        customer.addProperty("status", "0");
        server.store().add(CustomerRoutes.CUSTOMER, "code", customer);
    }
}
