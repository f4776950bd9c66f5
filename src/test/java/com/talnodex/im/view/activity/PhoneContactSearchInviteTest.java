package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.activity.PhoneContactImportActivity;
import com.talnodex.activity.ServerExpireActivity;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Search the phone book and invite from the hits (PhoneContactSearchActivity, opened by the phone
 * book import's search bar): a typed name finds the contact, "invite" sends its number and name
 * and marks it invited; when the enterprise's staff limit is reached the expiry screen offers to
 * buy more and the contact stays invitable.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhoneContactSearchInviteTest {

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
            cursor.addRow(new Object[]{1L, "Wang Fang", "13900000002", null});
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
    public void foundContactIsInvited() throws Exception {
        PhoneContactSearchActivity search = searchFor("Li");
        inviteFirstHit(search);

        List<JsonObject> sent = app.server().store().list(CoreRoutes.INVITATION);
        assertEquals(1, sent.size());
        assertEquals("13900000003", sent.get(0).get("telPhone").getAsString());
        assertEquals("Li Lei", sent.get(0).get("userName").getAsString());
        assertTrue(search.invitedPhones.contains("13900000003"));
    }

    @Test
    public void staffLimitReachedOffersToBuyMore() throws Exception {
        app.server().account(SignedInRule.PHONE).setTrialLimited(true);
        PhoneContactSearchActivity search = searchFor("Li");
        inviteFirstHit(search);

        app.waitFor(ServerExpireActivity.class, 5);
        assertTrue(!search.invitedPhones.contains("13900000003"));
    }

    private PhoneContactSearchActivity searchFor(String keyword) throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        PhoneContactImportActivity book = app.open(PhoneContactImportActivity.class, new Intent());
        SignedInRule.view(book, "center_search").performClick();
        PhoneContactSearchActivity search = app.open(PhoneContactSearchActivity.class,
                app.waitFor(PhoneContactSearchActivity.class, 5));
        ((EditText) SignedInRule.view(search, "et_keyword")).setText(keyword);
        app.idle(300);
        return search;
    }

    private void inviteFirstHit(PhoneContactSearchActivity search) throws Exception {
        ViewGroup content = (ViewGroup) SignedInRule.view(search, "fl_search_content");
        ListView hits = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ListView) {
                hits = (ListView) content.getChildAt(i);
            }
        }
        assertEquals("only Li Lei is found", 1, hits.getAdapter().getCount());
        View row = hits.getAdapter().getView(0, null, hits);
        ScreenDump.findById(row, "tv_invite").performClick();
        app.idle(800);
    }
}
