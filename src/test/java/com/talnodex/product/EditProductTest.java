package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.product.activity.ProductEditActivity;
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
 * Editing a product from its detail (no product template kept, so the native fields alone): the
 * editor opens filled with the product, the changed name is kept on the server and in the app, and
 * the detail shows it once the editor returns.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditProductTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void anEditedProductIsKept() throws Exception {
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

        // As the product list opens a tapped product (ProductActivity.openProductDetail).
        ProductItemActivity detail = app.open(ProductItemActivity.class, new Intent().putExtra("id", "P1"));
        app.idle(1500);
        SignedInRule.view(detail, "menu").performClick();
        ShadowDialog.getLatestDialog().findViewById(com.talnodex.waiqin.R.id.btn_card_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ProductEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        ProductEditActivity editor = app.open(ProductEditActivity.class, edit.intent);
        app.idle(1500);

        EditText name = (EditText) SignedInRule.view(editor, "et_customer_name");
        assertEquals("Blue Widget", name.getText().toString());
        name.setText("Blue Widget XL");
        SignedInRule.view(editor, "top_right_text").performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("product2/updateProduct.do").size());
        assertEquals("Blue Widget XL", app.server().store().find(CustomerRoutes.PRODUCT, "id", "P1").get("name").getAsString());
        assertEquals("Blue Widget XL", new ProductRepo().findById("P1").getName());
        alert("queding");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(detail).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        app.idle(1500);
        assertEquals("Blue Widget XL", ((TextView) SignedInRule.view(detail, "et_customer_name")).getText().toString());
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
