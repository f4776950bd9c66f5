package com.talnodex.userdefined.photomsgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import de.greenrobot.event.EventBus;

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

    @Test
    public void aDeleteNamingARecordTwiceRemovesEveryNamedRecord() throws Exception {
        keep("301", "P1", System.currentTimeMillis());
        keep("302", "P2", System.currentTimeMillis() - 60000);
        PhotoMsgsListActivity list = app.open(PhotoMsgsListActivity.class,
                new Intent().putExtra("templateId", "PHOTOTPL"));
        list.onRefresh(null);
        app.idle(2000);

        // The first record is named by its local id and by its detail id, the second by its detail id.
        JsonArray items = new JsonArray();
        items.add(record("301", ""));
        items.add(record("301", "P1"));
        items.add(record("302", "P2"));
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_LIST);
        event.addProperty("type", "photo");
        event.add("items", items);
        EventBus.getDefault().post(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(500);

        ListAdapter a = ((ListView) list.findViewById(R.id.listview)).getAdapter();
        ListAdapter rows = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
        assertEquals(0, rows.getCount());
    }

    private void keep(String id, String detailId, long createTime) {
        JsonObject photo = record(id, detailId);
        photo.addProperty("templateId", "PHOTOTPL");
        photo.addProperty("empCode", "EMP1");
        photo.addProperty("empName", "Tester");
        photo.addProperty("createTime", String.valueOf(createTime));
        app.server().store().add(UserdefinedRoutes.PHOTO, "detailId", photo);
    }

    private static JsonObject record(String id, String detailId) {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", id);
        photo.addProperty("detailId", detailId);
        photo.addProperty("templateType", "photo");
        return photo;
    }
}
