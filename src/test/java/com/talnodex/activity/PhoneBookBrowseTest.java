package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.db.entity.InviteContact;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Browse the phone book (contacts -> "phone contacts"): the device's contacts by initial, numbers
 * without spaces; a contact's page offers an SMS invitation to the enterprise (its code in the
 * text) and a call.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneBookBrowseTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void contactsAreListedByInitialAndAContactCanBeInvitedBySmsOrCalled() throws Exception {
        Robolectric.setupContentProvider(PhoneBookInviteTest.PhoneBook.class, ContactsContract.AUTHORITY);
        PhoneContactActivity book = app.open(PhoneContactActivity.class);
        ListView list = (ListView) SignedInRule.view(book, "phone_contact_list");
        assertEquals(2, list.getAdapter().getCount());
        InviteContact first = (InviteContact) list.getAdapter().getItem(0);
        InviteContact second = (InviteContact) list.getAdapter().getItem(1);
        assertEquals("Li Lei", first.getContactName());
        assertEquals("Wang Fang", second.getContactName());
        assertEquals("13900000002", second.getPhoneNumber());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        PhoneContactPersonalActivity person = app.open(PhoneContactPersonalActivity.class,
                app.waitFor(PhoneContactPersonalActivity.class, 20));
        assertEquals("Wang Fang", ((TextView) SignedInRule.view(person, "name")).getText().toString());

        SignedInRule.view(person, "btn_sms").performClick();
        Intent sms = app.nextStartedActivity();
        assertEquals("smsto:13900000002", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").endsWith(SignedInRule.ENT_CODE));

        SignedInRule.view(person, "btn_phone").performClick();
        Intent dial = app.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void aContactsPageStillShowsTheContactAfterTheDeviceIsTurned() throws Exception {
        Robolectric.setupContentProvider(PhoneBookInviteTest.PhoneBook.class, ContactsContract.AUTHORITY);
        PhoneContactActivity book = app.open(PhoneContactActivity.class);
        ListView list = (ListView) SignedInRule.view(book, "phone_contact_list");
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ActivityController<PhoneContactPersonalActivity> person = Robolectric.buildActivity(
                PhoneContactPersonalActivity.class, app.waitFor(PhoneContactPersonalActivity.class, 20))
                .create().start().postCreate(null).resume();

        person.recreate();
        assertEquals("Wang Fang", ((TextView) SignedInRule.view(person.get(), "name")).getText().toString());
    }
}
