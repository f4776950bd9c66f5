package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.camera.CameraActivity;
import com.talnodex.customernew.activity.CustomerModifyActivity;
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
 * Creating a customer from a business card (customers tab, "+", "scan card"): the camera screen
 * opens in card mode, the card it read (its vCard) fills the customer form once (company as the
 * customer's name, the address, the person as a contact), and saving sends them to
 * customer/addCustomer.do. A card's organization of company and unit names the customer after the
 * company.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerCardScanTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void scannedCardFillsAndCreatesTheCustomer() throws Exception {
        MainFragmentActivity main = app.main();
        CustomerListTest.tab(main, "kehu", "CustomerFragment");
        app.idle(300);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("CustomerFragment");
        assertNotNull(tab);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        tab.getView().findViewById(R.id.iv_top_right).performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertNotNull("the add menu did not show", menu);
        menu.getContentView().findViewById(R.id.scan_ll).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertTrue(camera.intent.getBooleanExtra("CARD_SCAN", false));
        // The camera's answer as its card recognition hands it back: the photo and the card.
        String vcf = "BEGIN:VCARD\nVERSION:3.0\nFN:Mia Chen\nORG:Harbour Trading\nTEL;CELL:13912345678\n"
                + "ADR;WORK:;;8 Quay Road;Shanghai;;200000;China\nEND:VCARD";
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent()
                .putExtra("imgfilepath", "/sdcard/card.jpg").putExtra("vcf", vcf).putExtra("HANDLE_INPUT", false));
        app.idle(300);

        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the customer form did not open", form);
        assertEquals(CustomerModifyActivity.class.getName(), form.intent.getComponent().getClassName());
        for (ShadowActivity.IntentForResult more = shadowOf(main).getNextStartedActivityForResult(); more != null;
                more = shadowOf(main).getNextStartedActivityForResult()) {
            assertTrue("the customer form opened twice", more.intent.getComponent() == null
                    || !CustomerModifyActivity.class.getName().equals(more.intent.getComponent().getClassName()));
        }
        CustomerModifyActivity modify = app.open(CustomerModifyActivity.class, form.intent);
        app.idle(500);
        assertEquals("Harbour Trading", ((EditText) SignedInRule.view(modify, "et_customer_name")).getText().toString());

        SignedInRule.view(modify, "top_right_text").performClick();
        app.idle(1500);
        List<String> calls = app.server().calls("customer/addCustomer.do");
        assertEquals(app.server().calls().toString(), 1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("Harbour Trading"));
        assertTrue(calls.get(0), calls.get(0).contains("8 Quay Road"));
        assertTrue(calls.get(0), calls.get(0).contains("13912345678"));
    }

    @Test
    public void cardWithCompanyAndUnitNamesTheCustomerAfterTheCompany() throws Exception {
        String vcf = "BEGIN:VCARD\nVERSION:3.0\nFN:Mia Chen\nORG:Harbour Trading;Sales\nTEL;CELL:13912345678\nEND:VCARD";
        CustomerModifyActivity modify = app.open(CustomerModifyActivity.class, new Intent().putExtra("vcf", vcf));
        app.idle(500);

        assertEquals("Harbour Trading", ((EditText) SignedInRule.view(modify, "et_customer_name")).getText().toString());
    }
}
