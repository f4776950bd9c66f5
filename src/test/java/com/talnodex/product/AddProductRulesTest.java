package com.talnodex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.product.activity.ProductAddActivity;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules adding a product rests on: a product needs a name before anything is sent, and an
 * enterprise past its trial limit ("-10") gets the service-expired screen instead of a product.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddProductRulesTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void aProductWithoutNameIsNotSent() throws Exception {
        ProductAddActivity screen = app.open(ProductAddActivity.class, new Intent());
        SignedInRule.view(screen, "top_right_text").performClick();
        app.idle(500);

        assertTrue(app.server().calls("product2/addProduct.do").isEmpty());
        assertEquals("qingshuruchanpindemingcheng", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastTheTrialLimitTheServiceExpiredScreenOpens() throws Exception {
        ProductAddActivity screen = app.open(ProductAddActivity.class, new Intent());
        app.server().account(SignedInRule.PHONE).setTrialLimited(true);
        ((EditText) SignedInRule.view(screen, "et_customer_name")).setText("Red Widget");
        SignedInRule.view(screen, "top_right_text").performClick();

        app.waitFor(ServerExpireActivity.class, 30);
        assertEquals(1, app.server().calls("product2/addProduct.do").size());
        assertTrue(app.server().store().list(CustomerRoutes.PRODUCT).isEmpty());
    }
}
