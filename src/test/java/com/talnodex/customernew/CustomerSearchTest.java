package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.customernew.activity.CustomerSearchActivity;
import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Map;

/**
 * Searching customers from the Customers tab's search bar: the typed keyword finds the synced
 * customers whose name holds it (not the others), and tapping a hit keeps its name in the search
 * history; a follower's name finds him among the customers' followers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerSearchTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) throws Exception {
            // The colleague who follows the customers, in the organization the start syncs.
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node("D1", "-1", "0", "Sales"));
            server.store().add(InfraRoutes.ALL_ORGANIZATION, node(CustomerListTest.EMP, "D1", "1", "Wang Lei"));
        }
    };

    /** A follower's name finds him among the customers' followers. */
    @Test
    public void aFollowersNameFindsHimAsAFollower() throws Exception {
        UserInfo.getUserInfo().setEmpCode(CustomerListTest.EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", CustomerListTest.EMP);
        keep("1", "Acme Trading");
        MainFragmentActivity main = app.main();
        CustomerListTest.tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        app.idle(2000);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        self.getView().findViewById(R.id.ll_search_customer).performClick();
        CustomerSearchActivity search = app.open(CustomerSearchActivity.class, app.nextStartedActivity());

        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Wang");
        app.until(() -> findList(search) != null && findList(search).getAdapter().getCount() > 0);

        ListAdapter adapter = findList(search).getAdapter();
        Map follower = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Map) {
                assertEquals(null, follower);
                follower = (Map) adapter.getItem(i);
            }
        }
        assertNotNull("no follower was found", follower);
        assertEquals("Wang Lei", follower.get("name"));
        assertEquals("\u5ba2\u6237\u8ddf\u8fdb\u4eba", follower.get("type"));
    }

    private static JsonObject node(String code, String parentCode, String isEmployee, String name) {
        return InfraRoutes.organizationNode(code, parentCode, isEmployee, name, null);
    }

    @Test
    public void keywordFindsTheMatchingCustomer() throws Exception {
        UserInfo.getUserInfo().setEmpCode(CustomerListTest.EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", CustomerListTest.EMP);
        keep("1", "Acme Trading");
        keep("2", "Globex Foods");
        MainFragmentActivity main = app.main();
        CustomerListTest.tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        app.idle(2000);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }

        self.getView().findViewById(R.id.ll_search_customer).performClick();
        Intent open = app.nextStartedActivity();
        assertEquals(CustomerSearchActivity.class.getName(), open.getComponent().getClassName());
        CustomerSearchActivity search = app.open(CustomerSearchActivity.class, open);
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Acme");
        app.idle(1500);

        ListView results = findList(search);
        assertNotNull(results);
        ListAdapter adapter = results.getAdapter();
        int hits = 0;
        int acme = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Map) {
                hits++;
                if ("Acme Trading".equals(((Map) item).get("name"))) {
                    acme = i;
                }
            }
        }
        assertEquals(1, hits);
        assertTrue("Acme Trading was not found", acme >= 0);

        android.view.View row = adapter.getView(acme, null, results);
        // The hit's name is the tappable part of the row.
        row.findViewById(R.id.tv_name).performClick();
        assertTrue(String.valueOf(AppPreferences.getSearchCustomerHistory()),
                String.valueOf(AppPreferences.getSearchCustomerHistory()).contains("Acme Trading"));
    }

    private void keep(String code, String name) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerRoutes.bind(app.server(), CustomerListTest.EMP, code);
    }

    /** The result list the search screen put into its content frame. */
    private static ListView findList(CustomerSearchActivity search) {
        android.view.ViewGroup frame = (android.view.ViewGroup) SignedInRule.view(search, "fl_search_content");
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ListView) {
                return (ListView) frame.getChildAt(i);
            }
        }
        return null;
    }
}
