package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.ProductRepo;
import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.product.activity.ProductActivity;
import com.talnodex.product.activity.ProductEditClassActivity;
import com.talnodex.product.activity.ProductTypeSelectActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * Editing a product category (as the H5 product form's category choice opens the editor): the new
 * name, and a parent picked in the category selector, are kept on the server and in the app; when
 * the server refuses, the editor says why and stays open.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditProductCategoryTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aRenamedCategoryIsKept() throws Exception {
        ProductEditClassActivity editor = openEditor(keepCategory("Widgets"));

        ((EditText) SignedInRule.view(editor, "et_class_name")).setText("Gadgets");
        SignedInRule.view(editor, "top_right_text").performClick();
        alert("baocun");
        app.idle(1500);

        assertEquals(1, app.server().calls("product2/updateProductClass.do").size());
        assertEquals("Gadgets", app.server().store().find(CustomerRoutes.PRODUCT, "id", "C1").get("name").getAsString());
        assertEquals("Gadgets", new ProductRepo().findById("C1").getName());
        String shown = alert("queding");
        assertTrue(shown, shown.contains("gengxinchanpinfenleichenggong"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aRefusedRenameIsShownAndTheEditorStays() throws Exception {
        ProductEditClassActivity editor = openEditor(keepCategory("Widgets"));
        // Another device deleted the category on the server meanwhile.
        app.server().store().remove(CustomerRoutes.PRODUCT, "id", "C1");

        ((EditText) SignedInRule.view(editor, "et_class_name")).setText("Gadgets");
        SignedInRule.view(editor, "top_right_text").performClick();
        alert("baocun");
        app.idle(1500);

        assertEquals(1, app.server().calls("product2/updateProductClass.do").size());
        String shown = alert("queding");
        assertTrue(shown, shown.contains("no category C1"));
        assertFalse(editor.isFinishing());
        assertEquals("Widgets", new ProductRepo().findById("C1").getName());
    }

    @Test
    public void aParentPickedInTheSelectorIsKept() throws Exception {
        keepCategory("C2", "Tools");
        ProductEditClassActivity editor = openEditor(keepCategory("Widgets"));

        SignedInRule.view(editor, "tv_classic").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ProductTypeSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ProductTypeSelectActivity selector = app.open(ProductTypeSelectActivity.class, pick.intent);
        app.idle(500);
        RecyclerView rows = (RecyclerView) SignedInRule.view(selector, "child_type_recyclerView");
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ScreenDump.of(rows.getChildAt(i)).contains("Tools")) {
                rows.getChildAt(i).performClick();
            }
        }
        app.idle(200);
        SignedInRule.view(selector, "btn_sift_confirm").performClick();
        shadowOf(editor).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("Tools", ((TextView) SignedInRule.view(editor, "tv_classic")).getText().toString());

        SignedInRule.view(editor, "top_right_text").performClick();
        alert("baocun");
        app.idle(1500);

        assertEquals("C2", app.server().store().find(CustomerRoutes.PRODUCT, "id", "C1").get("parent_code").getAsString());
        assertEquals("C2", new ProductRepo().findById("C1").getParentCode());
    }

    /**
     * A category kept on the server (as addProductClass.do keeps it) and pulled into the app by the
     * product list's refresh.
     */
    private String keepCategory(String name) throws Exception {
        return keepCategory("C1", name);
    }

    private String keepCategory(String id, String name) throws Exception {
        JsonObject category = new JsonObject();
        category.addProperty("id", id);
        category.addProperty("code", id);
        category.addProperty("name", name);
        category.addProperty("name_py", name);
        category.addProperty("parent_code", UserInfo.getUserInfo().getEntCode());
        category.addProperty("is_product", "0");
        category.addProperty("is_sale", "1");
        category.addProperty("actionType", "1");
        app.server().store().add(CustomerRoutes.PRODUCT, "id", category);
        ProductActivity products = app.open(ProductActivity.class);
        products.onRefresh(null);
        app.idle(2000);
        assertNotNull(new ProductRepo().findById(id));
        return name;
    }

    /** The editor as CategorySelectHandler launches it for the category. */
    private ProductEditClassActivity openEditor(String name) {
        Intent intent = new Intent()
                .putExtra("id", "C1")
                .putExtra("name", name)
                .putExtra("parentCode", UserInfo.getUserInfo().getEntCode())
                .putExtra("parentName", UserInfo.getUserInfo().getEntName());
        return app.open(ProductEditClassActivity.class, intent);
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
