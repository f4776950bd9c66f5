package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.talnodex.activity.CustomerContactsActivity;
import com.talnodex.activity.LocalDataListActivity;
import com.talnodex.customercontacts.activity.CustomContactAddEditActivity;
import com.talnodex.db.entity.Contact;
import com.talnodex.filter.filterentity.ItemModle;
import com.talnodex.standin.server.CustomerRoutes;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.StandInCall;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Customer contacts (the contacts tab's "customer contacts"): the list shows the contacts the
 * server hands out; "+" -> manual entry opens the contact form, where a customer is chosen and a
 * name and phone typed; saving sends them to customer/addCustomerContactsNew.do and, back on the
 * list, the new contact is listed. A listed contact opened and edited goes to
 * customer/editCustomerContact.do with its new name; the search finds a contact by its name. "+" ->
 * import from the phone book: the picked entry fills the contact form, which sends it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerContactsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void manualEntryAddsAContactToTheList() throws Exception {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "5");
        customer.addProperty("code", "5");
        customer.addProperty("name", "Acme Trading");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        JsonObject known = new JsonObject();
        known.addProperty("contact_id", "900");
        known.addProperty("name", "Bob Known");
        known.addProperty("customerCode", "5");
        known.addProperty("customerName", "Acme Trading");
        known.addProperty("actionType", "1");
        app.server().store().add(InfraRoutes.CUSTOMER_CONTACT, "contact_id", known);

        ActivityController<CustomerContactsActivity> controller = org.robolectric.Robolectric
                .buildActivity(CustomerContactsActivity.class, new Intent(app.app(), CustomerContactsActivity.class)).setup();
        CustomerContactsActivity list = controller.get();
        app.idle(1500);
        assertEquals(1, contacts(list).size());

        SignedInRule.view(list, "top_right").performClick();
        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertNotNull("the add menu did not show", menu);
        menu.getContentView().findViewById(R.id.hand_input_view).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CustomContactAddEditActivity.class.getName(), add.intent.getComponent().getClassName());
        CustomContactAddEditActivity form = app.open(CustomContactAddEditActivity.class, add.intent);

        // The customer, chosen from the local customer list.
        SignedInRule.view(form, "ll_customer").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(LocalDataListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "5").putExtra("name", "Acme Trading"));
        ((EditText) SignedInRule.view(form, "name_edit")).setText("Jane Roe");
        EditText phone = firstEdit((ViewGroup) SignedInRule.view(form, "ll_phone"));
        assertNotNull("no phone row", phone);
        phone.setText("13900000001");
        SignedInRule.view(form, "top_right_btn").performClick();
        app.idle(1500);

        assertEquals(app.server().calls().toString(), 1, app.server().calls("addCustomerContactsNew.do").size());
        JsonObject kept = null;
        for (JsonObject c : app.server().store().list(InfraRoutes.CUSTOMER_CONTACT)) {
            if ("Jane Roe".equals(StandInCall.string(c, "name"))) {
                kept = c;
            }
        }
        assertNotNull("the contact was not kept", kept);
        assertEquals("5", StandInCall.string(kept, "customerCode"));
        assertEquals("13900000001", StandInCall.string(kept, "phone"));
        assertTrue(form.isFinishing());

        // Back on the list, which reloads on return.
        controller.pause().resume();
        app.idle(1500);
        boolean listed = false;
        for (Contact c : contacts(list)) {
            listed |= "Jane Roe".equals(c.getName());
        }
        assertTrue("the new contact is not listed", listed);
    }

    @Test
    public void customerPickerLoadsPageAfterPage() throws Exception {
        // 45 local customers, as the customer sync keeps them; the picker pages them 20 at a time.
        for (int i = 10; i < 55; i++) {
            ContentValues row = new ContentValues();
            row.put("code", "C" + i);
            row.put("name", "Shop " + i);
            row.put("name_py", "shop" + i);
            DbOperator.getInstance(app.app()).insert("v30_md_customer", null, row);
        }
        // The picker as the contact form's customer row opens it.
        LocalDataListActivity picker = app.open(LocalDataListActivity.class,
                new Intent().putExtra("datatype", 1).putExtra("title", "Pick"));
        ListView view = (ListView) SignedInRule.view(picker, "listview");
        app.until(() -> view.getAdapter().getCount() > 20);
        // The adapter counts the footer too. The footer, tapped twice, loads the second and the third page.
        view.getAdapter().getView(20, null, view).performClick();
        app.until(() -> view.getAdapter().getCount() > 40);
        view.getAdapter().getView(40, null, view).performClick();
        app.until(() -> view.getAdapter().getCount() > 45);
        assertEquals(45 + 1, view.getAdapter().getCount());
        assertEquals("Shop 54", ((ItemModle) view.getAdapter().getItem(44)).getName());
    }

    @Test
    public void editedContactIsSentWithItsNewName() throws Exception {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "5");
        customer.addProperty("code", "5");
        customer.addProperty("name", "Acme Trading");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", customer);
        JsonObject known = new JsonObject();
        known.addProperty("contact_id", "900");
        known.addProperty("name", "Bob Known");
        known.addProperty("phone", "13900000009");
        known.addProperty("customerCode", "5");
        known.addProperty("customerName", "Acme Trading");
        known.addProperty("contactIndex", "0");
        known.addProperty("contactJson", "{\"name\":\"Bob Known\",\"phone\":[{\"mobile\":\"13900000009\"}]}");
        known.addProperty("actionType", "1");
        app.server().store().add(InfraRoutes.CUSTOMER_CONTACT, "contact_id", known);
        // The enterprise lets employees edit customer contacts.
        com.talnodex.util.AppPreferences.setCustomerEditDelAuthFlag("1");

        CustomerContactsActivity list = app.open(CustomerContactsActivity.class);
        app.idle(1500);
        while (app.nextStartedActivity() != null) {
            // drop what opened before
        }
        ListView view = (ListView) SignedInRule.view(list, "listview");
        int row = -1;
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i) instanceof Contact) {
                row = i;
            }
        }
        assertTrue("the contact is not listed", row >= 0);
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
        Intent open = app.nextStartedActivity();
        assertEquals(com.talnodex.activity.CustomContactDetailActivity.class.getName(), open.getComponent().getClassName());
        com.talnodex.activity.CustomContactDetailActivity detail = app.open(com.talnodex.activity.CustomContactDetailActivity.class, open);
        app.idle(300);

        SignedInRule.view(detail, "top_right_text").performClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView options = (ListView) menu.findViewById(R.id.lvData);
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(CustomContactAddEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        CustomContactAddEditActivity form = app.open(CustomContactAddEditActivity.class, edit.intent);
        EditText name = (EditText) SignedInRule.view(form, "name_edit");
        assertEquals("Bob Known", name.getText().toString());
        name.setText("Bob Renamed");
        SignedInRule.view(form, "top_right_btn").performClick();
        app.idle(1500);

        assertEquals(app.server().calls().toString(), 1, app.server().calls("editCustomerContact.do").size());
        JsonObject kept = app.server().store().find(InfraRoutes.CUSTOMER_CONTACT, "contact_id", "900");
        assertEquals("Bob Renamed", StandInCall.string(kept, "name"));
        assertEquals("13900000009", StandInCall.string(kept, "phone"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void searchFindsTheContactByName() throws Exception {
        for (String[] c : new String[][]{{"901", "Bob Known"}, {"902", "Ann Other"}}) {
            JsonObject contact = new JsonObject();
            contact.addProperty("contact_id", c[0]);
            contact.addProperty("name", c[1]);
            contact.addProperty("customerCode", "5");
            contact.addProperty("customerName", "Acme Trading");
            contact.addProperty("actionType", "1");
            app.server().store().add(InfraRoutes.CUSTOMER_CONTACT, "contact_id", contact);
        }
        CustomerContactsActivity list = app.open(CustomerContactsActivity.class);
        app.idle(1500);
        assertEquals(2, contacts(list).size());
        while (app.nextStartedActivity() != null) {
            // drop what opened before
        }

        SignedInRule.view(list, "im_search").performClick();
        Intent open = app.nextStartedActivity();
        assertEquals(com.talnodex.activity.CustomContartSearchActivity.class.getName(), open.getComponent().getClassName());
        com.talnodex.activity.CustomContartSearchActivity search = app.open(com.talnodex.activity.CustomContartSearchActivity.class, open);
        app.idle(500);
        ((EditText) SignedInRule.view(search, "et_keyword")).setText("Bob");
        app.idle(1500);

        ViewGroup frame = (ViewGroup) SignedInRule.view(search, "fl_search_content");
        ListView results = null;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ListView) {
                results = (ListView) frame.getChildAt(i);
            }
        }
        assertNotNull(results);
        assertEquals(1, results.getAdapter().getCount());
        String row = com.talnodex.testing.ScreenDump.of(results.getAdapter().getView(0, null, results));
        assertTrue(row, row.contains("Bob Known"));
    }

    @Test
    public void phoneBookPickIsAddedAsAContact() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(CustomerContactImportTest.PhoneBook.class,
                android.provider.ContactsContract.AUTHORITY);
        JsonObject acme = new JsonObject();
        acme.addProperty("id", "5");
        acme.addProperty("code", "5");
        acme.addProperty("name", "Acme Trading");
        app.server().store().add(CustomerRoutes.CUSTOMER, "code", acme);
        CustomerContactsActivity list = app.open(CustomerContactsActivity.class);
        app.idle(1000);
        SignedInRule.view(list, "top_right").performClick();
        shadowOf(app.app()).getLatestPopupWindow().getContentView().findViewById(R.id.im_input_view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(com.talnodex.activity.PhoneContactActivity.class.getName(), pick.intent.getComponent().getClassName());
        com.talnodex.activity.PhoneContactActivity book = app.open(com.talnodex.activity.PhoneContactActivity.class, pick.intent);
        ListView entries = (ListView) SignedInRule.view(book, "phone_contact_list");
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        shadowOf(list).receiveResult(pick.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());

        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertNotNull("the phone book's pick opened no contact form", add);
        assertEquals(CustomContactAddEditActivity.class.getName(), add.intent.getComponent().getClassName());
        CustomContactAddEditActivity form = app.open(CustomContactAddEditActivity.class, add.intent);
        assertEquals("Wang Fang", ((EditText) SignedInRule.view(form, "name_edit")).getText().toString());
        assertEquals("13900000002", firstEdit((ViewGroup) SignedInRule.view(form, "ll_phone")).getText().toString());
        SignedInRule.view(form, "ll_customer").performClick();
        ShadowActivity.IntentForResult customer = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(customer.intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "5").putExtra("name", "Acme Trading"));
        SignedInRule.view(form, "top_right_btn").performClick();
        app.idle(1500);

        assertEquals(app.server().calls().toString(), 1, app.server().calls("addCustomerContactsNew.do").size());
        JsonObject kept = app.server().store().list(InfraRoutes.CUSTOMER_CONTACT).get(0);
        assertEquals("Wang Fang", StandInCall.string(kept, "name"));
        assertEquals("13900000002", StandInCall.string(kept, "phone"));
    }

    private static List<Contact> contacts(CustomerContactsActivity list) {
        ListView view = (ListView) SignedInRule.view(list, "listview");
        List<Contact> all = new java.util.ArrayList<Contact>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            if (item instanceof Contact) {
                all.add((Contact) item);
            }
        }
        return all;
    }

    private static EditText firstEdit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = firstEdit((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
