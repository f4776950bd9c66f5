package com.talnodex.customwidget.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.customernew.activity.CustomerDetailActivity;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The customer's work shortcut as this flavour offers it: the customer detail's work button
 * (BuildFlavor.isWaiqinFlavor() always holds, so PerformWorkWidget's popup is another flavour's)
 * opens a new visit for that customer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerWorkShortcutTest {

    static final String EMP = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void workButtonOpensANewVisitForTheCustomer() throws Exception {
        UserInfo.getUserInfo().setEmpCode(EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", EMP);
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "7");
        customer.addProperty("code", "7");
        customer.addProperty("name", "Acme Trading");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerRoutes.bind(app.server(), EMP, "7");

        MainFragmentActivity main = app.main();
        assertTrue(click(main.getWindow().getDecorView(), "kehu", "CustomerFragment"));
        app.until(() -> !main.getSupportFragmentManager().findFragmentByTag("CustomerFragment").getChildFragmentManager().getFragments().isEmpty());
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        ListView list = (ListView) self.getView().findViewById(R.id.listview);
        app.until(() -> ((CustomerListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getCustomers().size() == 1);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent open = app.nextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), open.getComponent().getClassName());
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, open);
        app.idle(1500);

        detail.findViewById(R.id.tv_work).performClick();

        ShadowActivity.IntentForResult visit = shadowOf(detail).getNextStartedActivityForResult();
        assertNotNull("nothing was opened", visit);
        assertEquals(AddVisitActivity.class.getName(), visit.intent.getComponent().getClassName());
        assertEquals(10005, visit.requestCode);
        assertEquals(AddVisitActivity.TYPE_CUSTOMER, visit.intent.getIntExtra("type", -1));
        assertEquals("7", visit.intent.getStringExtra("cusCode"));
        assertEquals("Acme Trading", visit.intent.getStringExtra("cusName"));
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
