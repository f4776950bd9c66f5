package com.talnodex.userdefined.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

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
 * Writing a work log: the log list's "start" button shows the log templates the server
 * announced; picking one opens its form page (template-edit.html) for a log of that template.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartWorkLogTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pickingALogTemplateOpensItsForm() throws Exception {
        keepTemplate("LOGTPL", "log");
        DailyActivity list = app.open(DailyActivity.class);
        app.idle(500);
        list.findViewById(R.id.start).performClick();
        app.idle(300);
        ViewPager pager = (ViewPager) list.createDialog.findView(R.id.viewpager);
        if (pager.getChildCount() == 0) {
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 720, 1280);
        }
        GridView templates = (GridView) pager.getChildAt(0);
        assertEquals(1, templates.getAdapter().getCount());
        templates.performItemClick(null, 0, 0);

        Intent page = app.waitFor(PluginActivity.class, 20);
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("hqapp_template/template-edit.html?templateId=LOGTPL&templateType=log"));
        assertTrue(!list.createDialog.isShowing());
    }

    /** The enterprise's log template, as the server announces a template change. */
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
        JsonArray items = new JsonArray();
        items.add(template);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(500);
    }
}
