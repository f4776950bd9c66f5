package com.talnodex.userdefined.photomsgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Photo-report search: from the photo-report list, the search finds a customer by name; picking
 * it lists that customer's photo records from the server, and only those.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoSearchTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void customerFoundByNameListsItsPhotoRecords() throws Exception {
        // The customer as the customer sync stores it.
        ContentValues customer = new ContentValues();
        customer.put("code", "C1");
        customer.put("name", "Acme Trading");
        customer.put("name_py", "acmetrading");
        customer.put("status", "0");
        DbOperator.getInstance(app.app()).insert("v30_md_customer", null, customer);
        keep("P1", "C1");
        keep("P2", "C2");

        PhotoMsgsListActivity list = app.open(PhotoMsgsListActivity.class);
        list.findViewById(R.id.photo_search).performClick();
        PhotoSearchByCustomerAndEmpsActivity search = app.open(PhotoSearchByCustomerAndEmpsActivity.class,
                app.waitFor(PhotoSearchByCustomerAndEmpsActivity.class, 20));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("Acme");
        app.idle(500);
        ListView results = null;
        android.view.ViewGroup content = (android.view.ViewGroup) search.findViewById(R.id.fl_search_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ListView) {
                results = (ListView) content.getChildAt(i);
            }
        }
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        row.findViewById(R.id.tv_name).performClick();

        Intent open = app.waitFor(PhotoMsgsSearchListActivity.class, 20);
        assertEquals("C1", open.getStringExtra("customerCode"));
        PhotoMsgsSearchListActivity records = app.open(PhotoMsgsSearchListActivity.class, open);
        app.idle(2000);
        List<String> calls = app.server().calls("photo/list.do");
        String call = calls.get(calls.size() - 1);
        assertTrue(call, call.contains("\"customerCode\":\"C1\""));
        ListAdapter a = ((ListView) records.findViewById(R.id.listview)).getAdapter();
        ListAdapter rows = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
        assertEquals(1, rows.getCount());
    }

    /** A photo record kept on the server, taken at the customer. */
    private void keep(String detailId, String customerCode) {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", String.valueOf(300 + detailId.charAt(1) - '0'));
        photo.addProperty("detailId", detailId);
        photo.addProperty("templateId", "PHOTOTPL");
        photo.addProperty("templateType", "photo");
        photo.addProperty("empCode", "EMP1");
        photo.addProperty("empName", "Tester");
        photo.addProperty("customerCode", customerCode);
        photo.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        app.server().store().add(UserdefinedRoutes.PHOTO, "detailId", photo);
    }
}
