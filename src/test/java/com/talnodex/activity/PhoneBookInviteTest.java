package com.talnodex.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Invite from the phone book: PhoneContactImportActivity (opened by "invite colleagues" with the
 * department) lists the device's contacts; tapping "invite" on one sends its number and name to
 * {@code user/invatationUser.do} and marks the row invited.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneBookInviteTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    /** The device's contacts: two phone numbers. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "Wang Fang", "139 0000 0002", null});
            cursor.addRow(new Object[]{2L, "Li Lei", "13900000003", null});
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
    public void invitingAPhoneContactSendsItsNumberAndName() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent();
        intent.putExtra("deptCode", "D01");
        PhoneContactImportActivity screen = app.open(PhoneContactImportActivity.class, intent);
        assertEquals(2, screen.contacts.size());
        int row = "Wang Fang".equals(screen.contacts.get(0).getContactName()) ? 0 : 1;
        assertEquals("13900000002", screen.contacts.get(row).getPhoneNumber());

        ListView list = (ListView) SignedInRule.view(screen, "phone_contact_list");
        View item = list.getAdapter().getView(row, null, list);
        item.findViewById(R.id.tv_invite).performClick();
        app.until(() -> "ed".equals(screen.contacts.get(row).getInviteState()));

        List<JsonObject> sent = app.server().store().list(CoreRoutes.INVITATION);
        assertEquals(1, sent.size());
        assertEquals("13900000002", sent.get(0).get("telPhone").getAsString());
        assertEquals("Wang Fang", sent.get(0).get("userName").getAsString());
        assertEquals("D01", sent.get(0).get("deptCode").getAsString());
        assertEquals("0", sent.get(0).get("type").getAsString());
        assertEquals("ed", screen.contacts.get(row).getInviteState());
        assertEquals(-1, screen.selectedIndex);
    }

    @Test
    public void staffLimitReachedOffersToBuyMoreAndLeavesTheContactInvitable() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        app.server().account(SignedInRule.PHONE).setTrialLimited(true);
        PhoneContactImportActivity screen = app.open(PhoneContactImportActivity.class, new Intent());
        ListView list = (ListView) SignedInRule.view(screen, "phone_contact_list");
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_invite).performClick();
        app.idle(800);

        Intent expired = app.waitFor(ServerExpireActivity.class, 5);
        assertEquals(StringResources.getString(R.string.zengjiaqiyeyuangongshuliang),
                expired.getCharSequenceExtra("TITLE").toString());
        assertEquals("able", screen.contacts.get(0).getInviteState());
        assertEquals(-1, screen.selectedIndex);
    }
}
