package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The Customers tab's sort menu: the list starts in name order; choosing "newest created" lists
 * the customer created last first; "nearby" lists the customers around the user, pinned ones
 * first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerSortTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @After
    public void clearPlace() {
        LocationClient.clearMockLocation();
    }

    @Test
    public void newestCreatedComesFirst() throws Exception {
        UserInfo.getUserInfo().setEmpCode(CustomerListTest.EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", CustomerListTest.EMP);
        keepCustomer("1", "Acme Trading", "acmetrading", 2000L);
        keepCustomer("2", "Zeta Foods", "zetafoods", 9000L);

        MainFragmentActivity main = app.main();
        CustomerListTest.tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        app.idle(2000);
        assertEquals("Acme Trading", customers(self).getCustomers().get(0).getName());

        self.getView().findViewById(R.id.ll_sort_customer).performClick();
        app.idle(300);
        Fragment menu = self.getChildFragmentManager().findFragmentById(R.id.popFragment);
        assertNotNull("the sort menu is shown", menu);
        ListView items = (ListView) menu.getView().findViewById(R.id.listView);
        // name, latest activity, newest created, nearby
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        app.idle(1500);

        CustomerListAdapter shown = customers(self);
        assertEquals(2, shown.getCustomers().size());
        assertEquals("Zeta Foods", shown.getCustomers().get(0).getName());
        assertEquals("Acme Trading", shown.getCustomers().get(1).getName());
    }

    /** Pinned customers come first in the order they were pinned, here 30 days apart. */
    @Test
    public void nearbyListsPinnedCustomersFirstThenTheNearest() throws Exception {
        UserInfo.getUserInfo().setEmpCode(CustomerListTest.EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", CustomerListTest.EMP);
        keepCustomer("1", "Near Shop", "nearshop", 2000L, "121.4738,31.2305");
        keepCustomer("2", "Old Pin", "oldpin", 2000L, "121.4750,31.2315");
        keepCustomer("3", "New Pin", "newpin", 2000L, "121.4745,31.2310");
        LocationClient.setMockLocation(31.2304, 121.4737, "People's Square", "Shanghai", "Shanghai", "Huangpu");

        MainFragmentActivity main = app.main();
        CustomerListTest.tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        app.idle(2000);
        pin("2", 1600000000000L);
        pin("3", 1600000000000L + 30L * 24 * 60 * 60 * 1000);

        self.getView().findViewById(R.id.ll_sort_customer).performClick();
        app.idle(300);
        ListView items = (ListView) self.getChildFragmentManager().findFragmentById(R.id.popFragment)
                .getView().findViewById(R.id.listView);
        items.performItemClick(items.getAdapter().getView(3, null, items), 3, 3);
        app.idle(2000);

        List<String> names = new ArrayList<String>();
        for (CustomerModle customer : customers(self).getCustomers()) {
            names.add(customer.getName());
        }
        assertEquals("[Old Pin, New Pin, Near Shop]", names.toString());
    }

    /** A pin as the app keeps it on the device. */
    private void pin(String code, long pinnedAt) {
        ContentValues row = new ContentValues();
        row.put("id", code);
        row.put("customer_code", code);
        row.put("is_top", "1");
        row.put("createon", pinnedAt);
        row.put("updateon", pinnedAt);
        DbOperator.getInstance(app.app()).insert("v40_customer_top", null, row);
    }

    static CustomerListAdapter customers(ParamsCustomerFragment self) {
        ListView list = (ListView) self.getView().findViewById(R.id.listview);
        return (CustomerListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private void keepCustomer(String code, String name, String pinyin, long createdAt) {
        keepCustomer(code, name, pinyin, createdAt, null);
    }

    /** A kept customer; one with a "longitude,latitude" coordinate is marked on the map. */
    private void keepCustomer(String code, String name, String pinyin, long createdAt, String coordinate) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        customer.addProperty("name_py", pinyin);
        customer.addProperty("createon", createdAt);
        if (coordinate != null) {
            customer.addProperty("coordinate", coordinate);
            customer.addProperty("is_mark", "1");
        }
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerRoutes.bind(app.server(), CustomerListTest.EMP, code);
    }
}
