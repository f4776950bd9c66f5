package com.talnodex.userdefined.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.jsbridge.JsBridgeCore;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Writing a work log: the log list's "start" button shows the log templates the server
 * announced; picking one opens its form page (template-edit.html) for a log of that template; a
 * log the form keeps unsent shows in the log list as a draft.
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
        Intent page = pickTemplate(list);
        String url = page.getStringExtra("url");
        assertTrue(url, url.contains("hqapp_template/template-edit.html?templateId=LOGTPL&templateType=log"));
        assertTrue(!list.createDialog.isShowing());
    }

    @Test
    public void aDraftSavedFromTheFormIsListedAsADraft() throws Exception {
        keepTemplate("LOGTPL", "log");
        DailyActivity list = app.open(DailyActivity.class);
        app.idle(500);
        PluginActivity form = app.open(PluginActivity.class, pickTemplate(list));
        // The form page keeps the unsent log through the bridge (biz.template.saveDetail).
        JsBridgeCore bridge = (JsBridgeCore) shadowOf(webView(form.getWindow().getDecorView())).getJavascriptInterface("cjNative");
        bridge.callNative(1, "biz.template.saveDetail",
                "{\"templateType\":\"log\",\"data\":{\"templateId\":\"LOGTPL\",\"templateType\":\"log\"}}");
        app.until(() -> logs(list).getCount() == 1);

        DailyActivity again = app.open(DailyActivity.class);
        app.until(() -> logs(again).getCount() > 0);
        assertEquals(1, logs(again).getCount());
        assertEquals("LOGTPL", ((DailyItem) logs(again).getItem(0)).getTemplateRecord().templateId);
        View row = logs(again).getView(0, null, (ListView) again.findViewById(R.id.listview));
        assertEquals(View.VISIBLE, row.findViewById(R.id.daily_item_draft).getVisibility());
    }

    /** Taps "start" on the log list and the template, and returns the form page the app opens. */
    private Intent pickTemplate(DailyActivity list) throws Exception {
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
        return app.waitFor(PluginActivity.class, 20);
    }

    private static ListAdapter logs(DailyActivity list) {
        ListAdapter a = ((ListView) list.findViewById(R.id.listview)).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
