package com.talnodex.userdefined.photomsgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Photo reports: the list of a photo template fetches the records from the server and shows them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoReportListTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pullingTheListShowsThePhotoRecords() throws Exception {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", "301");
        photo.addProperty("detailId", "P1");
        photo.addProperty("templateId", "PHOTOTPL");
        photo.addProperty("templateType", "photo");
        photo.addProperty("empCode", "EMP1");
        photo.addProperty("empName", "Tester");
        photo.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        app.server().store().add(UserdefinedRoutes.PHOTO, "detailId", photo);

        PhotoMsgsListActivity list = app.open(PhotoMsgsListActivity.class,
                new Intent().putExtra("templateId", "PHOTOTPL"));
        list.onRefresh(null);
        app.idle(2000);

        assertFalse(app.server().calls("photo/list.do").isEmpty());
        ListAdapter a = ((ListView) list.findViewById(R.id.listview)).getAdapter();
        ListAdapter rows = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
        assertEquals(1, rows.getCount());
    }
}
