package com.talnodex.userdefined.photomsgs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A new photo report: on a phone with a camera, the list's "start" button opens the form page
 * (template-edit.html) of the enterprise's photo template.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddPhotoReportTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void startOpensThePhotoTemplatesForm() throws Exception {
        shadowOf(app.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "PHOTOTPL");
        template.addProperty("templateName", "Shelf photos");
        template.addProperty("templateType", "photo");
        template.addProperty("lastUpdateTime", "1");
        app.server().store().add(PluginRoutes.TEMPLATE, "templateId", template);
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_UPDATE);
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        JsonArray items = new JsonArray();
        items.add(template);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(500);

        PhotoMsgsListActivity list = app.open(PhotoMsgsListActivity.class,
                new Intent().putExtra("templateId", "PHOTOTPL"));
        list.findViewById(R.id.start).performClick();

        String url = app.waitFor(PluginActivity.class, 20).getStringExtra("url");
        assertTrue(url, url.contains("hqapp_template/template-edit.html?templateId=PHOTOTPL&templateType=photo"));
    }
}
