package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.product.activity.ProductActivity;
import com.talnodex.product.activity.ProductAddActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Adding a product from the product list (no product template kept, so the native fields alone):
 * the product is kept on the server and in the app, and the add screen hands its id back to the list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddProductTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void anAddedProductIsKept() throws Exception {
        // The list offers "add" to an employee who is not the system administrator.
        UserInfo.getUserInfo().setIsSysAdmin("0");
        ProductActivity products = app.open(ProductActivity.class);
        SignedInRule.view(products, "add_product").performClick();
        ShadowActivity.IntentForResult add = shadowOf(products).getNextStartedActivityForResult();
        assertEquals(ProductAddActivity.class.getName(), add.intent.getComponent().getClassName());
        ProductAddActivity screen = app.open(ProductAddActivity.class, add.intent);

        ((EditText) SignedInRule.view(screen, "et_customer_name")).setText("Red Widget");
        SignedInRule.view(screen, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("product2/addProduct.do").size());
        List<JsonObject> kept = app.server().store().list(CustomerRoutes.PRODUCT);
        assertEquals(1, kept.size());
        String id = kept.get(0).get("id").getAsString();
        ProductEntity local = new ProductRepo().findById(id);
        assertNotNull(local);
        assertEquals("Red Widget", local.getName());

        confirmAlert();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getStringExtra("id"));
    }

    /** Confirms the alert the screen opened (DialogManager's AlertActivity) with its first button. */
    private void confirmAlert() throws Exception {
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("no alert was shown", next);
        } while (!AlertActivity.class.getName().equals(next.getComponent().getClassName()));
        AlertActivity alert = app.open(AlertActivity.class, next);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) alert.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        ((Button) row.getChildAt(row.getChildCount() - 1)).performClick();
        app.idle(200);
    }
}
