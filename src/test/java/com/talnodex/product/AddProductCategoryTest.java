package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ProductEntity;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.product.activity.ProductAddActivity;
import com.talnodex.product.activity.ProductAddClassActivity;
import com.talnodex.product.activity.ProductTypeSelectActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Adding a product category from the category picker that the add-product screen's category row
 * opens: the category is kept on the server and in the app (under the enterprise when no parent is
 * chosen), the picker reloads and lists it, and the category picked there is the new product's.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddProductCategoryTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void anAddedCategoryIsKeptAndPickedForANewProduct() throws Exception {
        ProductAddActivity product = app.open(ProductAddActivity.class);
        SignedInRule.view(product, "tv_product_classic").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(product).getNextStartedActivityForResult();
        ProductTypeSelectActivity picker = app.open(ProductTypeSelectActivity.class, pick.intent);
        SignedInRule.view(picker, "add_type").performClick();
        ShadowActivity.IntentForResult add = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(ProductAddClassActivity.class.getName(), add.intent.getComponent().getClassName());
        ProductAddClassActivity screen = app.open(ProductAddClassActivity.class, add.intent);

        ((EditText) SignedInRule.view(screen, "et_class_name")).setText("Widgets");
        SignedInRule.view(screen, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("product2/addProductClass.do").size());
        List<JsonObject> kept = app.server().store().list(CustomerRoutes.PRODUCT);
        assertEquals(1, kept.size());
        assertEquals(UserInfo.getUserInfo().getEntCode(), kept.get(0).get("parent_code").getAsString());
        ProductEntity local = new ProductRepo().findById(kept.get(0).get("id").getAsString());
        assertNotNull(local);
        assertEquals("Widgets", local.getName());
        assertEquals("0", local.getIsProduct());

        confirmAlert();
        assertTrue(screen.isFinishing());
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("add", false));

        // The picker reloads, lists the new category, and its row is tapped to pick it for the product.
        shadowOf(picker).receiveResult(add.intent, 2, shadowOf(screen).getResultIntent());
        app.idle(500);
        RecyclerView rows = (RecyclerView) SignedInRule.view(picker, "child_type_recyclerView");
        assertEquals(ScreenDump.of(picker), 1, rows.getChildCount());
        assertEquals("Widgets", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sift_org_item)).getText().toString());
        rows.getChildAt(0).performClick();
        app.idle(200);
        SignedInRule.view(picker, "btn_sift_confirm").performClick();
        shadowOf(product).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.idle(500);
        assertEquals("Widgets", ((TextView) SignedInRule.view(product, "tv_product_classic")).getText().toString());
        ((EditText) SignedInRule.view(product, "et_customer_name")).setText("Red Widget");
        SignedInRule.view(product, "top_right_text").performClick();
        app.idle(1500);
        String code = kept.get(0).get("code").getAsString();
        assertTrue(app.server().calls("product2/addProduct.do").get(0).contains("\"parent_code\":\"" + code + "\""));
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
