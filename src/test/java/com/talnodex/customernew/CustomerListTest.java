package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.data.UserInfo;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The Customers tab: pulling the list down syncs the customers bound to the signed-in employee
 * from the server and lists them; another employee's customer stays out of "my" list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerListTest {

    static final String EMP = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pullingTheListShowsMyCustomers() throws Exception {
        // The employee code a sign-in answer carries (LoginResultData.empCode).
        UserInfo.getUserInfo().setEmpCode(EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", EMP);
        keepCustomer("1", "Acme Trading", EMP);
        keepCustomer("2", "Other Corp", "EMP2");

        MainFragmentActivity main = app.main();
        tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        assertNotNull(tab);
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        app.idle(2000);

        assertTrue(app.server().calls("download/batchDownload.do").size() > 1);
        ListView list = (ListView) self.getView().findViewById(R.id.listview);
        CustomerListAdapter adapter = (CustomerListAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(1, adapter.getCustomers().size());
        assertEquals("Acme Trading", adapter.getCustomers().get(0).getName());
    }

    @Test
    public void tappingACustomerOpensItsDetail() throws Exception {
        UserInfo.getUserInfo().setEmpCode(EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", EMP);
        keepCustomer("1", "Acme Trading", EMP);
        MainFragmentActivity main = app.main();
        tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        app.idle(2000);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }

        ListView list = (ListView) self.getView().findViewById(R.id.listview);
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent detail = app.nextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("code"));
        CustomerDetailActivity screen = app.open(CustomerDetailActivity.class, detail);
        app.idle(1500);

        assertEquals(1, app.server().calls("customer/queryCustomerDetailInfo.do").size());
        String shown = ScreenDump.of(screen);
        assertTrue(shown, shown.contains("Acme Trading"));
    }

    /** A customer kept on the server (numeric id and code, as addCustomer.do keeps it) and bound to the employee. */
    private void keepCustomer(String code, String name, String empCode) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerRoutes.bind(app.server(), empCode, code);
    }

    /** Taps the main screen's tab whose title is the given text (or tag). */
    static void tab(MainFragmentActivity main, String title, String tag) {
        assertTrue(title, click(main.getWindow().getDecorView(), title, tag));
    }

    private static boolean click(View v, String title, String tag) {
        if (v instanceof TextView && v.getTag() instanceof Integer) {
            CharSequence text = ((TextView) v).getText();
            if (title.contentEquals(text) || tag.contentEquals(text)) {
                v.performClick();
                return true;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), title, tag)) {
                    return true;
                }
            }
        }
        return false;
    }
}
