package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.product.activity.ProductActivity;
import com.talnodex.product.activity.ProductItemActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Viewing and deleting a product: a product tapped in the product list opens its detail (fetched
 * from the server); deleting it from the detail's menu drops it on the server and in the app, and
 * the detail tells the list to refresh (result 23).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeleteProductTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aDeletedProductIsDroppedEverywhere() throws Exception {
        // The menu (edit, delete) is offered to an employee who is not the system administrator.
        UserInfo.getUserInfo().setIsSysAdmin("0");
        JsonObject product = new JsonObject();
        product.addProperty("id", "P1");
        product.addProperty("code", "P1");
        product.addProperty("name", "Blue Widget");
        product.addProperty("name_py", "Blue Widget");
        product.addProperty("is_product", "1");
        product.addProperty("is_sale", "1");
        product.addProperty("actionType", "1");
        app.server().store().add(CustomerRoutes.PRODUCT, "id", product);

        ProductActivity products = app.open(ProductActivity.class);
        products.onRefresh(null);
        app.idle(2000);
        ListView list = (ListView) SignedInRule.view(products, "listview");
        ListAdapter adapter = list.getAdapter();
        View row = null;
        for (int i = 0; i < adapter.getCount() && row == null; i++) {
            View v = adapter.getView(i, null, list);
            if (ScreenDump.of(v).contains("Blue Widget")) {
                row = v;
            }
        }
        assertNotNull("the product is not listed", row);
        row.performClick();
        ShadowActivity.IntentForResult open = shadowOf(products).getNextStartedActivityForResult();
        assertEquals(ProductItemActivity.class.getName(), open.intent.getComponent().getClassName());
        ProductItemActivity detail = app.open(ProductItemActivity.class, open.intent);
        app.idle(1500);
        assertEquals(1, app.server().calls("product2/getProductDetail.do").size());
        assertEquals("Blue Widget", ((TextView) SignedInRule.view(detail, "et_customer_name")).getText().toString());

        SignedInRule.view(detail, "menu").performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(com.talnodex.waiqin.R.id.btn_card_del).performClick();
        alert("queding");
        app.idle(1500);

        assertEquals(1, app.server().calls("product2/deleteProduct.do").size());
        assertNull(app.server().store().find(CustomerRoutes.PRODUCT, "id", "P1"));
        assertNull(new ProductRepo().findById("P1"));
        String shown = alert("queding");
        assertTrue(shown, shown.contains("shanchuchanpinchenggong"));
        assertTrue(detail.isFinishing());
        assertEquals(23, shadowOf(detail).getResultCode());
    }

    /** Opens the alert the app showed last, taps its button with the text and returns what it showed. */
    private String alert(String button) throws Exception {
        // The alert shows what the app gave DialogManager last: the latest alert started is opened.
        Intent last = null;
        for (Intent next = app.nextStartedActivity(); next != null; next = app.nextStartedActivity()) {
            if (AlertActivity.class.getName().equals(next.getComponent().getClassName())) {
                last = next;
            }
        }
        assertNotNull("no alert was shown", last);
        AlertActivity alert = app.open(AlertActivity.class, last);
        View root = alert.getWindow().getDecorView();
        String shown = ScreenDump.of(root);
        Button found = find(root, button);
        assertNotNull("no " + button + " in " + shown, found);
        found.performClick();
        app.idle(200);
        return shown;
    }

    private static Button find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
