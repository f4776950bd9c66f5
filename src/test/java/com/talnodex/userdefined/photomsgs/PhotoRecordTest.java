package com.talnodex.userdefined.photomsgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * One photo record of a customer, as the customer's work records open it (extra detailId): the
 * screen asks the server for that record under the photo template and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoRecordTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void theCustomersRecordIsFetchedAndShown() throws Exception {
        keepTemplate("PHOTOTPL", "photo");
        keep("P1", "C1");
        keep("P2", "C2");

        PhotoMsgsDetailListActivity record = app.open(PhotoMsgsDetailListActivity.class,
                new Intent().putExtra("detailId", "P1"));
        app.idle(2000);

        List<String> calls = app.server().calls("photo/get.do");
        assertEquals("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), 1, calls.size());
        assertTrue(calls.get(0).contains("\"templateId\":\"PHOTOTPL\""));
        ListAdapter a = ((ListView) record.findViewById(R.id.listview)).getAdapter();
        ListAdapter rows = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
        assertEquals(1, rows.getCount());
        assertEquals("P1", ((com.talnodex.userdefined.photomsgs.model.PhotoItem) rows.getItem(0)).getTemplateRecord().detailId);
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

    /**
     * The enterprise's photo template, as the server announces a template change
     * (CardChangeEvent "template", handled by TemplateManager.saveTemplates, which then fetches its
     * fields from template/queryTemplateFields.do).
     */
    private void keepTemplate(String templateId, String templateType) throws Exception {
        JsonObject template = new JsonObject();
        template.addProperty("templateId", templateId);
        template.addProperty("templateName", templateId);
        template.addProperty("templateType", templateType);
        template.addProperty("lastUpdateTime", "1");
        app.server().store().add(PluginRoutes.TEMPLATE, "templateId", template);
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_UPDATE);
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(template);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(500);
    }
}
