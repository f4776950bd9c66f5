package com.talnodex.customernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.talnodex.activity.ContactAddActivity;
import com.talnodex.activity.PhoneContactActivity;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.fragment.CustomerDataFragment;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A customer's contact from the phone book: Customers tab -> customer -> contacts "+" -> "import
 * from phone book"; the picked entry fills the contact form (name, number without spaces), saving
 * sends it to customer/addCustomerContactsNew.do, and the listed contact's phone button opens the
 * dialer with its number.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerContactImportTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    /** The device's contacts: one entry. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "Wang Fang", "139 0000 0002", null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importedPhoneContactIsAddedAndCanBeCalled() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        CustomerTab.keep(app, "21", "Delta Tools");
        CustomerDetailActivity detail = CustomerTab.detail(app, "21");
        info(detail).getView().findViewById(R.id.ll_contact_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_contact_import).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PhoneContactActivity.class.getName(), pick.intent.getComponent().getClassName());
        PhoneContactActivity book = app.open(PhoneContactActivity.class, pick.intent);
        ListView entries = (ListView) SignedInRule.view(book, "phone_contact_list");
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        assertTrue(book.isFinishing());
        shadowOf(detail).receiveResult(pick.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());

        ShadowActivity.IntentForResult add = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ContactAddActivity.class.getName(), add.intent.getComponent().getClassName());
        ContactAddActivity form = app.open(ContactAddActivity.class, add.intent);
        assertEquals("Wang Fang", ((EditText) form.findViewById(R.id.name_edit)).getText().toString());
        assertEquals("13900000002", ((EditText) form.findViewById(R.id.ll_phone).findViewById(R.id.phone_edit)).getText().toString());
        form.findViewById(R.id.top_right_btn).performClick();
        shadowOf(detail).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        app.idle(1500);

        assertEquals(app.server().calls().toString(), 1, app.server().calls("addCustomerContactsNew.do").size());
        assertTrue(app.server().calls("addCustomerContactsNew.do").get(0).contains("13900000002"));
        ViewGroup rows = (ViewGroup) info(detail).getView().findViewById(R.id.ll_contact_list);
        assertEquals(1, rows.getChildCount());
        while (app.nextStartedActivity() != null) {
            // drop what opened before
        }
        rows.getChildAt(0).findViewById(R.id.item_phone).performClick();
        Intent dial = app.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    static CustomerDataFragment info(CustomerDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerDataFragment) {
                return (CustomerDataFragment) f;
            }
        }
        throw new AssertionError("no base-info page");
    }
}
