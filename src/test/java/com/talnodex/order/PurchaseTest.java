package com.talnodex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.talnodex.activity.PayFailActivity;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Buying or renewing: the pay page's payOrder call gets an order from the server, the payment
 * service answers unpaid, so the app shows the payment-failed screen and never renews; that screen
 * offers to pay again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchaseTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void unpaidOrderOpensPaymentFailedAndDoesNotRenew() throws Exception {
        PurchaseActivity purchase = app.open(PurchaseActivity.class);
        long endTime = com.talnodex.data.UserInfo.getUserInfo().getEndTime();
        // What the pay page's JavaScript calls (window.JavaScriptClient.payOrder).
        new PayJsBridge(purchase).payOrder("T100", "One year", 100.0, 12);

        Intent failed = app.waitFor(PayFailActivity.class, 100);
        assertTrue(failed.getStringExtra("url").contains("cuscode=" + SignedInRule.ENT_CODE));
        assertEquals(1, app.server().calls("pay/getOrderInfo.do").size());
        assertTrue(app.server().calls("ent/setEntState.do").isEmpty());
        assertEquals(endTime, com.talnodex.data.UserInfo.getUserInfo().getEndTime());

        // the failed screen's first button pays again, on the same pay page
        PayFailActivity fail = app.open(PayFailActivity.class, failed);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) fail.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        Intent again = app.nextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(failed.getStringExtra("url"), again.getStringExtra("url"));
    }
}
