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
 * history.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerSearchTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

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
