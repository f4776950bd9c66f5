package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The Customers tab's sort menu: the list starts in name order; choosing "newest created" lists
 * the customer created last first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerSortTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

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

    static CustomerListAdapter customers(ParamsCustomerFragment self) {
        ListView list = (ListView) self.getView().findViewById(R.id.listview);
        return (CustomerListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private void keepCustomer(String code, String name, String pinyin, long createdAt) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        customer.addProperty("name_py", pinyin);
        customer.addProperty("createon", createdAt);
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerRoutes.bind(app.server(), CustomerListTest.EMP, code);
    }
}
