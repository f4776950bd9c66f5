package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The Customers tab of an enterprise owner: it opens on the subordinates' page, which lists the
 * customers of the other employees too, while the owner's own page keeps to the owner's.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerSubordinatesTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("isOwner", "1");
            account.set("empCode", CustomerListTest.EMP);
        }
    };

    @Test
    public void ownerSeesTheSubordinatesCustomers() throws Exception {
        UserInfo.getUserInfo().setEmpCode(CustomerListTest.EMP);
        keepCustomer("1", "Acme Trading", CustomerListTest.EMP);
        keepCustomer("2", "Other Corp", "EMP2");

        MainFragmentActivity main = app.main();
        CustomerListTest.tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        assertNotNull(tab);
        ParamsCustomerFragment self = page(tab, "SELF_LIST");
        ParamsCustomerFragment sub = page(tab, "SUB_LIST");
        assertNotNull("an owner has no subordinates' page", sub);
        assertEquals(1, ((android.support.v4.view.ViewPager) tab.getView().findViewById(R.id.viewpager)).getCurrentItem());
        sub.onRefresh(null);
        app.idle(2000);
        self.onRefresh(null);
        app.idle(2000);

        List<String> subNames = names(sub);
        assertTrue(subNames.toString(), subNames.contains("Other Corp"));
        assertTrue(subNames.toString(), subNames.contains("Acme Trading"));
        assertEquals("[Acme Trading]", names(self).toString());
    }

    private static ParamsCustomerFragment page(Fragment tab, String tag) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ParamsCustomerFragment && tag.equals(f.getArguments().getString("PARAM_TAG"))) {
                return (ParamsCustomerFragment) f;
            }
        }
        return null;
    }

    private static List<String> names(ParamsCustomerFragment page) {
        ListView list = (ListView) page.getView().findViewById(R.id.listview);
        CustomerListAdapter adapter = (CustomerListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<String>();
        for (CustomerModle customer : adapter.getCustomers()) {
            names.add(customer.getName());
        }
        return names;
    }

    /** A customer kept on the server and bound to the employee. */
    private void keepCustomer(String code, String name, String empCode) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerRoutes.bind(app.server(), empCode, code);
    }
}
