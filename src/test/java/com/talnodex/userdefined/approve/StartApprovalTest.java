package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Starting an approval: the list's "start" button shows the approval templates the server announced;
 * picking one opens its form page (template-edit.html) for that template.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApprovalTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pickingATemplateOpensItsForm() throws Exception {
        keepTemplate("EXTPL", "examine");
        ApproveActivity list = app.open(ApproveActivity.class);
        list.findViewById(R.id.start).performClick();
        app.idle(300);
        ViewPager pager = (ViewPager) list.createDialog.findView(R.id.viewpager);
        if (pager.getChildCount() == 0) {
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 720, 1280);
        }
        GridView templates = (GridView) pager.getChildAt(0);
        assertTrue(templates.getAdapter().getCount() == 1);
        templates.performItemClick(null, 0, 0);

        Intent page = app.waitFor(PluginActivity.class, 20);
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("hqapp_template/template-edit.html?templateId=EXTPL&templateType=examine"));
        assertTrue(!list.createDialog.isShowing());
    }

    /**
     * The enterprise's approval template, as the server announces a template change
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
