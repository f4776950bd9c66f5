package com.talnodex.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.product.activity.ProductActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Products: pulling the product list down syncs the enterprise's products from the server and
 * lists those on sale.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductListTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pullingTheListShowsTheProductsOnSale() throws Exception {
        keepProduct("P1", "Blue Widget", "1");
        keepProduct("P2", "Old Gadget", "0");

        ProductActivity products = app.open(ProductActivity.class);
        products.onRefresh(null);
        app.idle(2000);

        assertTrue(app.server().calls("product2/syncProduct.do").size() > 0);
        ListView list = (ListView) SignedInRule.view(products, "listview");
        ListAdapter adapter = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.append(ScreenDump.of(adapter.getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.toString().contains("Blue Widget"));
        assertFalse(shown.toString(), shown.toString().contains("Old Gadget"));
    }

    /** A product kept on the server, as addProduct.do keeps it. */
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
