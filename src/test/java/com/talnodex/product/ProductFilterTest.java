package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.product.activity.ProductActivity;
import com.talnodex.product.activity.ProductTypeSelectActivity;
import com.talnodex.sifting.fragment.SiftingFragment;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.talnodex.work.grid.WorkItemGrid;
import com.talnodex.work.model.WorkItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * Products: the list's filter opens the sift panel (dimming the list); its "choose category"
 * entry opens the category picker, and the category picked there and confirmed keeps only that
 * category's products in the list and closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductFilterTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void choosingACategoryKeepsItsProducts() throws Exception {
        keep("G1", "Widgets", "0", "-1");
        keep("G2", "Gadgets", "0", "-1");
        keep("P1", "Blue Widget", "1", "G1");
        keep("P2", "Red Gadget", "1", "G2");

        WorkItem item = new WorkItem();
        item.setId(WorkItem.PRODUCT_SERVICE);
        WorkItemGrid.openWorkItem(item, app.main());
        ProductActivity products = app.open(ProductActivity.class, app.nextStartedActivity());
        products.onRefresh(null);
        app.idle(2000);
        assertTrue(shown(products), shown(products).contains("Red Gadget"));

        SignedInRule.view(products, "filter_container").performClick();
        app.idle(500);
        Fragment panel = products.getSupportFragmentManager().findFragmentById(R.id.popFragment);
        assertTrue("the filter panel is shown", panel instanceof SiftingFragment && panel.isAdded());
        assertEquals(View.VISIBLE, SignedInRule.view(products, "sift_zhezhao").getVisibility());

        RecyclerView options = (RecyclerView) panel.getView().findViewById(R.id.recycleview_right);
        View choose = withText(options, "xuanzefenlei");
        assertNotNull("no choose-category entry", choose);
        clickable(choose).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(products).getNextStartedActivityForResult();
        assertEquals(ProductTypeSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker answers as it does on confirm (ProductTypeSelectActivity: result 121, PARAM_CODES).
        shadowOf(products).receiveResult(picker.intent, 121, new Intent().putExtra("PARAM_CODES", "G1"));
        panel.getView().findViewById(R.id.confirm).performClick();
        app.idle(1000);

        assertEquals(View.GONE, products.findViewById(R.id.sift_zhezhao).getVisibility());
        assertTrue(shown(products), shown(products).contains("Blue Widget"));
        assertFalse(shown(products), shown(products).contains("Red Gadget"));
    }

    private static String shown(ProductActivity products) {
        ListView list = (ListView) SignedInRule.view(products, "listview");
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(list.getAdapter().getView(i, null, list)));
        }
        return shown.toString();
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

    /** A product (isProduct "1") or category ("0") kept on the server, as the product sync sends it. */
    private void keep(String code, String name, String isProduct, String parent) {
        JsonObject product = new JsonObject();
        product.addProperty("id", code);
        product.addProperty("code", code);
        product.addProperty("name", name);
        product.addProperty("name_py", name);
        product.addProperty("is_product", isProduct);
        product.addProperty("is_sale", "1");
        product.addProperty("parent_code", parent);
        product.addProperty("actionType", "1");
        app.server().store().add(CustomerRoutes.PRODUCT, "id", product);
    }
}
