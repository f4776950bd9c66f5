package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

/**
 * The way the jobs below start: the signed-in employee's customers kept on the stand-in, the main
 * screen's Customers tab pulled down, and a customer tapped there to open its detail.
 */
final class CustomerTab {

    private CustomerTab() {
    }

    /** A customer kept on the server and bound to the signed-in employee ({@link CustomerListTest#EMP}). */
    static JsonObject keep(SignedInRule app, String code, String name) {
        UserInfo.getUserInfo().setEmpCode(CustomerListTest.EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", CustomerListTest.EMP);
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        JsonObject kept = app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerRoutes.bind(app.server(), CustomerListTest.EMP, code);
        return kept;
    }

    /** Opens the Customers tab and pulls its "my customers" list down. */
    static ParamsCustomerFragment open(SignedInRule app) throws Exception {
        CustomerListTest.tab(app.main(), "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = app.main().getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        app.idle(2000);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        return self;
    }

    /** Taps the listed customer with the code and opens the detail the list starts. */
    static CustomerDetailActivity detail(SignedInRule app, String code) throws Exception {
        ParamsCustomerFragment self = open(app);
        ListView list = (ListView) self.getView().findViewById(R.id.listview);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (code.equals(CustomerSortTest.customers(self).getCustomers().get(i - list.getHeaderViewsCount()).getCode())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        Intent intent = app.nextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), intent.getComponent().getClassName());
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, intent);
        app.idle(1500);
        return detail;
    }
}
