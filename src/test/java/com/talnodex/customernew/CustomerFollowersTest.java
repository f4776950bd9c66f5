package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.activity.CustomerRefEmployeeActivity;
import com.talnodex.customernew.fragment.CustomerDataFragment;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * A customer's followers (detail -> base info -> followers): a colleague picked in the member
 * picker joins the followers shown, and leaving the screen sends the followers' employee codes to
 * customer/saveCustomerFollowUpEmployee.do.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerFollowersTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void pickedColleagueFollowsTheCustomer() throws Exception {
        String colleagueCode = EntMemberManager.getInstance()
                .getFriend(EntMemberSelectType.LOGIN_ID, ImSignedInRule.COLLEAGUE).getUserCode();
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "5");
        customer.addProperty("code", "5");
        customer.addProperty("name", "Acme Trading");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, new Intent().putExtra("code", "5"));
        app.idle(1500);
        CustomerDataFragment info = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerDataFragment) {
                info = (CustomerDataFragment) f;
            }
        }
        assertNotNull(info);
        info.getView().findViewById(R.id.ll_persons_layout).performClick();
        Intent open = app.nextStartedActivity();
        assertEquals(CustomerRefEmployeeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("customerCode"));
        CustomerRefEmployeeActivity followers = app.open(CustomerRefEmployeeActivity.class, open);
        app.idle(500);

        // The "add" tile opens the member picker; the colleague is picked there.
        followers.onRefresh();
        ShadowActivity.IntentForResult pick = shadowOf(followers).getNextStartedActivityForResult();
        assertEquals(CreateChatActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("refEmployee", pick.intent.getStringExtra("action"));
        shadowOf(followers).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("members", ImSignedInRule.COLLEAGUE));
        app.idle(800);
        String shown = ScreenDump.of(followers);
        assertTrue(shown, shown.contains(ImSignedInRule.COLLEAGUE_NAME));

        com.talnodex.standin.server.StandInServer server = app.server();
        followers.findViewById(R.id.top_left_text).performClick();
        app.idle(2000);
        assertTrue(followers.isFinishing());
        assertEquals(18, shadowOf(followers).getResultCode());
        List<String> calls = server.calls("customer/saveCustomerFollowUpEmployee.do");
        assertEquals(server.calls().toString(), 1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains(colleagueCode));
    }
}
