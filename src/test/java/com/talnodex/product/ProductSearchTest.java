package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.product.activity.ProductActivity;
import com.talnodex.product.activity.ProductItemActivity;
import com.talnodex.product.activity.ProductSearchActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Searching products from the product list's search bar: the typed keyword finds the synced
 * products whose name holds it (not the others, nor for a non-admin those not on sale), and tapping
 * a hit opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductSearchTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void keywordFindsTheMatchingProduct() throws Exception {
        keepProduct("P1", "Blue Widget");
        keepProduct("P2", "Red Gadget");
        ProductActivity products = app.open(ProductActivity.class);
        products.onRefresh(null);
        app.idle(2000);
        while (app.nextStartedActivity() != null) {
            // drop what the list opened
        }

        SignedInRule.view(products, "search_container").performClick();
        Intent open = app.nextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), open.getComponent().getClassName());
        ProductSearchActivity search = app.open(ProductSearchActivity.class, open);
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Widget");
        app.idle(1500);

        ListView results = findList(search);
        assertNotNull(results);
        ListAdapter adapter = results.getAdapter();
        StringBuilder shown = new StringBuilder();
        View hit = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, results);
            String text = ScreenDump.of(row);
            shown.append(text);
            if (text.contains("Blue Widget")) {
                hit = row;
            }
        }
        assertFalse(shown.toString(), shown.toString().contains("Red Gadget"));
        assertNotNull(shown.toString(), hit);

        hit.performClick();
        Intent detail = app.nextStartedActivity();
        assertEquals(ProductItemActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1", detail.getStringExtra("id"));
    }

    @Test
    public void keywordDoesNotFindAProductNotOnSale() throws Exception {
        keepProduct("P1", "Blue Widget");
        keepProduct("P3", "Old Widget", "0");
        ProductActivity products = app.open(ProductActivity.class);
        products.onRefresh(null);
        app.idle(2000);

        ProductSearchActivity search = app.open(ProductSearchActivity.class);
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Widget");
        app.idle(1500);

        ListView results = findList(search);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            shown.append(ScreenDump.of(results.getAdapter().getView(i, null, results)));
        }
        assertTrue(shown.toString(), shown.toString().contains("Blue Widget"));
        assertFalse(shown.toString(), shown.toString().contains("Old Widget"));
    }

    private static ListView findList(ProductSearchActivity search) {
        ViewGroup frame = (ViewGroup) SignedInRule.view(search, "fl_search_content");
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ListView) {
                return (ListView) frame.getChildAt(i);
            }
        }
        return null;
    }

    /** A product on sale kept on the server, as addProduct.do keeps it. */
    private void keepProduct(String id, String name) {
        keepProduct(id, name, "1");
    }

    /** A product kept on the server, on sale ("1") or not ("0"). */
    private void keepProduct(String id, String name, String isSale) {
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.addProperty("code", id);
        product.addProperty("name", name);
        product.addProperty("name_py", name);
        product.addProperty("is_product", "1");
        product.addProperty("is_sale", isSale);
        product.addProperty("actionType", "1");
        app.server().store().add(CustomerRoutes.PRODUCT, "id", product);
    }
}
