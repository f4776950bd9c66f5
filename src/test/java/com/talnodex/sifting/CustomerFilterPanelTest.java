package com.talnodex.sifting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.customernew.fragment.ParamsCustomerFragment;
import com.talnodex.data.UserInfo;
import com.talnodex.sifting.fragment.SiftingFragment;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The customer list's filter panel: the panel lists the enterprise's customer levels (from the
 * synced dictionary); choosing one and confirming closes the panel and keeps only the customers
 * of that level in the list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerFilterPanelTest {

    static final String EMP = "EMP1";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void choosingALevelKeepsItsCustomers() throws Exception {
        UserInfo.getUserInfo().setEmpCode(EMP);
        app.server().account(SignedInRule.PHONE).set("empCode", EMP);
        keepCustomer("1", "Acme Trading", "L1");
        keepCustomer("2", "Beta Supplies", "L2");
        keepLevel("L1", "Gold", 1);
        keepLevel("L2", "Silver", 2);

        MainFragmentActivity main = app.main();
        assertTrue(click(main.getWindow().getDecorView(), "kehu", "CustomerFragment"));
        app.until(() -> !main.getSupportFragmentManager().findFragmentByTag("CustomerFragment").getChildFragmentManager().getFragments().isEmpty());
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        ParamsCustomerFragment self = (ParamsCustomerFragment) tab.getChildFragmentManager().getFragments().get(0);
        self.onRefresh(null);
        app.until(() -> customers(self).getCustomers().size() >= 2);
        assertEquals(2, customers(self).getCustomers().size());

        self.getView().findViewById(R.id.ll_filter_customer).performClick();
        app.until(() -> self.getChildFragmentManager().findFragmentById(R.id.popFragment).getView() != null);
        SiftingFragment panel = (SiftingFragment) self.getChildFragmentManager().findFragmentById(R.id.popFragment);
        assertNotNull("the filter panel is shown", panel);
        RecyclerView levels = (RecyclerView) panel.getView().findViewById(R.id.recycleview_right);
        app.until(() -> levels.getAdapter().getItemCount() >= 3);
        assertEquals("no limit, Gold, Silver", 3, levels.getAdapter().getItemCount());
        View gold = withText(levels, "Gold");
        assertNotNull("the Gold level is not offered", gold);
        clickable(gold).performClick();
        app.idle(200);
        panel.getView().findViewById(R.id.confirm).performClick();
        app.until(() -> customers(self).getCustomers().size() == 1);
        app.idle(200);

        assertTrue(self.getChildFragmentManager().findFragmentById(R.id.popFragment) == null
                || !self.getChildFragmentManager().findFragmentById(R.id.popFragment).isAdded());
        assertEquals(View.GONE, self.getView().findViewById(R.id.sift_zhezhao).getVisibility());
        CustomerListAdapter shown = customers(self);
        assertEquals(1, shown.getCustomers().size());
        assertEquals("Acme Trading", shown.getCustomers().get(0).getName());
    }

    private static CustomerListAdapter customers(ParamsCustomerFragment self) {
        ListView list = (ListView) self.getView().findViewById(R.id.listview);
        return (CustomerListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The laid-out row of the list showing the text. */
    private static View withText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = find(list.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or its nearest parent that reacts to a tap. */
    private static View clickable(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            assertTrue("nothing to tap", parent instanceof View);
            v = (View) parent;
        }
        return v;
    }

    /** A customer kept on the server with its level, bound to the signed-in employee. */
    private void keepCustomer(String code, String name, String level) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        customer.addProperty("cust_level_code", level);
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        CustomerRoutes.bind(app.server(), EMP, code);
    }

    /** A customer level in the local dictionary, where the level editor keeps it. */
    private void keepLevel(String code, String text, int order) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.app().getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            ContentValues row = new ContentValues();
            row.put("code", code);
            row.put("text", text);
            row.put("parentCode", "cust_levels");
            row.put("order_num", order);
            db.insert("v30_md_ent_dictionary", null, row);
        } finally {
            db.close();
        }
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
