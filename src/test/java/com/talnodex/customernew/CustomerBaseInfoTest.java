package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.activity.ContactAddActivity;
import com.talnodex.activity.CustomContactDetailActivity;
import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.activity.SelectUsedActivity;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.fragment.CustomerDataFragment;
import com.talnodex.dao.PointInfo;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The customer detail's base-info page: marking where the customer is (a place picked on the
 * location screen goes to customer/updateCustomerPoiNew.do), and adding a contact by hand (the
 * contact form's JSON goes to customer/addCustomerContactsNew.do and the contact shows on the page).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerBaseInfoTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pickedPlaceIsSentAsTheCustomersLocation() throws Exception {
        CustomerDetailActivity detail = openDetail("14", "Harbour Foods");
        CustomerDataFragment info = info(detail);
        info.getView().findViewById(R.id.tv_loc_desc).performClick();

        // "Locate now" on the label chooser, then a place on the location screen.
        ShadowActivity.IntentForResult choose = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SelectUsedActivity.class.getName(), choose.intent.getComponent().getClassName());
        SelectUsedActivity used = app.open(SelectUsedActivity.class, choose.intent);
        SignedInRule.view(used, "tv_loc").performClick();
        shadowOf(detail).receiveResult(choose.intent, shadowOf(used).getResultCode(), shadowOf(used).getResultIntent());
        ShadowActivity.IntentForResult locate = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(InitiativeLocationActivity.class.getName(), locate.intent.getComponent().getClassName());
        PointInfo place = new PointInfo();
        place.setPoiName("Pier 3");
        place.setAddress("8 Dock Rd");
        place.setLatitude(31.25);
        place.setLongitude(121.5);
        shadowOf(detail).receiveResult(locate.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("pointInfo", place));
        app.idle(1500);

        List<String> calls = app.server().calls("customer/updateCustomerPoiNew.do");
        assertEquals(app.server().calls().toString(), 1, calls.size());
        JsonObject kept = app.server().store().find(CustomerRoutes.CUSTOMER, "code", "14");
        assertEquals("31.25", kept.get("locLatitude").getAsString());
        assertEquals("121.5", kept.get("locLongitude").getAsString());
        String shown = ScreenDump.of(detail);
        assertTrue(shown, shown.contains("Pier 3 | 8 Dock Rd"));
    }

    @Test
    public void contactEnteredByHandIsAddedToTheCustomer() throws Exception {
        CustomerDetailActivity detail = openDetail("15", "Lakeside Paper");
        info(detail).getView().findViewById(R.id.ll_contact_top).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertNotNull("the add options did not show", options);
        options.findViewById(R.id.btn_card_hand).performClick();

        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ContactAddActivity.class.getName(), add.intent.getComponent().getClassName());
        ContactAddActivity form = app.open(ContactAddActivity.class, add.intent);
        ((EditText) form.findViewById(R.id.name_edit)).setText("Mia Chen");
        ((EditText) form.findViewById(R.id.ll_phone).findViewById(R.id.phone_edit)).setText("13912345678");
        form.findViewById(R.id.top_right_btn).performClick();
        assertTrue(form.isFinishing());
        shadowOf(detail).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        app.idle(1500);

        List<String> calls = app.server().calls("addCustomerContactsNew.do");
        assertEquals(app.server().calls().toString(), 1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("13912345678"));
        String shown = ScreenDump.of(detail);
        assertTrue(shown, shown.contains("Mia Chen"));

        // Its row opens the contact's detail; coming back keeps one row of it.
        android.view.ViewGroup rows = (android.view.ViewGroup) info(detail).getView().findViewById(R.id.ll_contact_list);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult view = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CustomContactDetailActivity.class.getName(), view.intent.getComponent().getClassName());
        CustomContactDetailActivity contact = app.open(CustomContactDetailActivity.class, view.intent);
        contact.finish();
        shadowOf(detail).receiveResult(view.intent, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        app.idle(300);
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void contactDeletedFromItsDetailLeavesTheCustomer() throws Exception {
        CustomerDetailActivity detail = openDetail("17", "River Mill");
        info(detail).getView().findViewById(R.id.ll_contact_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_hand).performClick();
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        ContactAddActivity form = app.open(ContactAddActivity.class, add.intent);
        ((EditText) form.findViewById(R.id.name_edit)).setText("Leo Park");
        ((EditText) form.findViewById(R.id.ll_phone).findViewById(R.id.phone_edit)).setText("13912345670");
        form.findViewById(R.id.top_right_btn).performClick();
        shadowOf(detail).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        app.idle(1500);
        android.view.ViewGroup rows = (android.view.ViewGroup) info(detail).getView().findViewById(R.id.ll_contact_list);
        assertEquals(1, rows.getChildCount());

        // The contact's detail: "more", "delete", and the confirmation's "delete".
        com.talnodex.util.AppPreferences.setCustomerEditDelAuthFlag("1");
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult view = shadowOf(detail).getNextStartedActivityForResult();
        CustomContactDetailActivity contact = app.open(CustomContactDetailActivity.class, view.intent);
        app.idle(300);
        SignedInRule.view(contact, "top_right_text").performClick();
        android.widget.ListView options = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvData);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        press(contact.getString(R.string.delete));
        app.idle(1500);

        assertEquals(app.server().calls().toString(), 1, app.server().calls("deleteCustomerContact.do").size());
        assertTrue(contact.isFinishing());
        shadowOf(detail).receiveResult(view.intent, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        app.idle(300);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void contactWithAMalformedPhoneIsNotSent() throws Exception {
        CustomerDetailActivity detail = openDetail("16", "Hill Farm");
        info(detail).getView().findViewById(R.id.ll_contact_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_card_hand).performClick();
        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        ContactAddActivity form = app.open(ContactAddActivity.class, add.intent);
        ((EditText) form.findViewById(R.id.name_edit)).setText("Mia Chen");
        ((EditText) form.findViewById(R.id.ll_phone).findViewById(R.id.phone_edit)).setText("12ab");
        form.findViewById(R.id.top_right_btn).performClick();
        app.idle(500);

        assertTrue("the form closed with a malformed phone", !form.isFinishing());
        assertTrue(app.server().calls("addCustomerContactsNew.do").isEmpty());
    }

    /** The detail of a customer kept on the server, as the list opens it. */
    private CustomerDetailActivity openDetail(String code, String name) throws Exception {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", code);
        customer.addProperty("code", code);
        customer.addProperty("name", name);
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        while (app.nextStartedActivity() != null) {
            // drop what the start opened
        }
        CustomerDetailActivity detail = app.open(CustomerDetailActivity.class, new Intent().putExtra("code", code));
        app.idle(1500);
        return detail;
    }

    /** Presses the button with the given text on the alert the app opened (DialogManager's AlertActivity). */
    private void press(String text) throws Exception {
        Intent next;
        do {
            next = app.nextStartedActivity();
            assertNotNull("no alert was shown", next);
        } while (!com.talnodex.exreport.widget.AlertActivity.class.getName().equals(next.getComponent().getClassName()));
        android.app.Activity alert = app.open(com.talnodex.exreport.widget.AlertActivity.class, next);
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) alert.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup buttons = (android.view.ViewGroup) root.getChildAt(root.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            android.view.View b = buttons.getChildAt(i);
            if (text.contentEquals(((android.widget.Button) b).getText())) {
                b.performClick();
                app.idle(200);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static CustomerDataFragment info(CustomerDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerDataFragment) {
                return (CustomerDataFragment) f;
            }
        }
        throw new AssertionError("no base-info page");
    }
}
