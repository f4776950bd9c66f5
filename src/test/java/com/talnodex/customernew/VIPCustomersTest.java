package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.customer.vip.VIPListActivity;
import com.talnodex.customer.vip.VIPSearchActivity;
import com.talnodex.customer.vip.adapter.VIPListAdapter;
import com.talnodex.customer.vip.model.VIPCustomerModel.VIPCustomer;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.fromcrm.sort.SortFragment;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.SearchListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * VIP customers (the home page's VIP card): the list shows the customers the app holds whose
 * level is a VIP level, and a tapped one opens its detail; its search finds them by name and keeps
 * the words searched.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VIPCustomersTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void homeCardListsTheVipCustomersAndOpensOne() throws Exception {
        VIPListActivity screen = openVipList();

        RecyclerView list = (RecyclerView) SignedInRule.view(screen, "swipe_target");
        app.until(() -> list.getAdapter().getItemCount() == 1);
        View first = row(list, "tv_name", "Acme Trading");
        first.performClick();
        Intent detail = app.nextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("code"));
    }

    @Test
    public void searchFindsTheVipCustomerAndKeepsTheWords() throws Exception {
        VIPListActivity screen = openVipList();
        SignedInRule.view(screen, "btn_search").performClick();
        VIPSearchActivity search = app.open(VIPSearchActivity.class, app.waitFor(VIPSearchActivity.class, 5));
        EditText keyword = (EditText) SignedInRule.view(search, "et_keyword");
        keyword.setText("Acme");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchListFragment results = (SearchListFragment) search.getSupportFragmentManager().findFragmentByTag("searchListFragment");
        app.until(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        ListView list = results.getListView();
        View first = results.getAdapter().getView(0, null, list);
        assertEquals("Acme Trading", ((TextView) first).getText().toString());
        list.performItemClick(first, 0, 0);
        Intent detail = app.nextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("code"));

        // The next search starts from the words searched before.
        SignedInRule.view(screen, "btn_search").performClick();
        VIPSearchActivity again = app.open(VIPSearchActivity.class, app.waitFor(VIPSearchActivity.class, 5));
        ListView history = (ListView) SignedInRule.view(again, "history_content");
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("Acme", history.getAdapter().getItem(0));
    }

    @Test
    public void theSortDrawerSortsTheVipCustomersByName() throws Exception {
        // A second VIP customer with the latest record, so it lists first until sorted by name.
        keepVip("3", "Zeta Foods", "zetafoods");
        ContentValues record = new ContentValues();
        record.put("id", "3");
        record.put("customerCode", "3");
        record.put("createon", "9000");
        DbOperator.getInstance(app.app()).insert("v40_customer_info", null, record);
        VIPListActivity screen = openVipList();
        RecyclerView list = (RecyclerView) SignedInRule.view(screen, "swipe_target");
        app.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Zeta Foods", name(list, 0));

        SignedInRule.view(screen, "btn_sort").performClick();
        SortFragment sort = (SortFragment) screen.getSupportFragmentManager().findFragmentById(R.id.sort_fragment);
        ListView options = (ListView) sort.getView().findViewById(R.id.list_view);
        layOut(options);
        // latest record, name, newest created
        View byName = options.getChildAt(1);
        assertEquals("mingchengpaixu", ((TextView) byName).getText().toString());
        options.performItemClick(byName, 1, options.getItemIdAtPosition(1));

        assertEquals("mingchengpaixu", ((TextView) SignedInRule.view(screen, "tv_sort")).getText().toString());
        app.until(() -> "Acme Trading".equals(name(list, 0)));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Acme Trading", name(list, 0));
        assertEquals("Zeta Foods", name(list, 1));
    }

    /** Keeps a VIP customer and another one, then opens the VIP list from the home page's VIP card. */
    private VIPListActivity openVipList() throws Exception {
        keepVip("1", "Acme Trading", "acmetrading");
        CustomerTab.keep(app, "2", "Other Corp");
        // The enterprise's customer levels, as the level screen keeps them on the device.
        ContentValues level = new ContentValues();
        level.put("id", "1");
        level.put("code", "LV1");
        level.put("text", "VIP");
        level.put("parentCode", "cust_levels");
        DbOperator.getInstance(app.app()).insert("v30_md_ent_dictionary", null, level);
        CustomerTab.open(app);

        CustomerListTest.tab(app.main(), "shouye", "HomePageFragment");
        app.idle(300);
        View home = app.main().getSupportFragmentManager().findFragmentByTag("HomePageFragment").getView();
        row(home, "tv_subscription_name", "vipkehu").performClick();
        return app.open(VIPListActivity.class, app.waitFor(VIPListActivity.class, 5));
    }

    /** A customer kept on the server at the VIP level (LV1). */
    private void keepVip(String code, String name, String pinyin) {
        JsonObject vip = CustomerTab.keep(app, code, name);
        vip.addProperty("cust_level_code", "LV1");
        vip.addProperty("name_py", pinyin);
        app.server().store().update(CustomerRoutes.CUSTOMER, "code", vip);
    }

    /** The name of the VIP customer the list shows at the position. */
    private static String name(RecyclerView list, int position) {
        return ((VIPCustomer) ((VIPListAdapter) list.getAdapter()).getItem(position)).getName();
    }

    /** Lays out the window that holds the view, tall enough for every row. */
    private static void layOut(View view) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 3200);
    }

    /** The laid-out row of a RecyclerView under root holding the text view with that id and text. */
    private static View row(View root, String idName, String text) {
        layOut(root);
        View v = find(root, idName, text);
        assertNotNull("a row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String idName, String text) {
        if (v instanceof TextView && idName.equals(ScreenDump.idName(v)) && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), idName, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
