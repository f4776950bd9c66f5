package com.talnodex.userdefined.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.server.InfraRoutes;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Who submitted a work log: from the log list, the owner's organisation view shows one tab per log
 * template and asks the server who submitted the first one today, and its tree's employee row
 * shows whether that employee did; another tab asks for that template.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DailyOrganizationTest {

    /** The enterprise's owner (at the top of the organisation), who sees the organisation view. */
    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("isOwner", "1");
            account.set("orgCode", "-1");
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode("D1", "-1", "0", "Head Office", null));
            server().store().add(InfraRoutes.ALL_ORGANIZATION, InfraRoutes.organizationNode(account.get("empCode"), "D1", "1", NAME, account.getUid()));
        }
    };

    @Test
    public void eachTemplateTabAsksWhoSubmittedToday() throws Exception {
        keepTemplates("LOG1", "LOG2");

        DailyActivity logs = app.open(DailyActivity.class);
        logs.findViewById(R.id.top_right_text).performClick();
        DailyOrganizationActivity org = app.open(DailyOrganizationActivity.class, app.waitFor(DailyOrganizationActivity.class, 20));
        app.idle(1500);

        TabLayout tabs = (TabLayout) org.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        List<String> calls = app.server().calls("daily/queryDailyStatus.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("\"templateId\":\"LOG1\""));
        assertTrue(calls.get(0), calls.get(0).contains("\"searchTime\":\"" + org.selectedTime + "\""));
        RecyclerView rows = (RecyclerView) SignedInRule.view(org, "rv_vertical");
        app.until(() -> rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("weitijiao", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_render)).getText().toString());

        tabs.getTabAt(1).select();
        app.idle(1500);
        calls = app.server().calls("daily/queryDailyStatus.do");
        assertTrue(calls.get(calls.size() - 1), calls.get(calls.size() - 1).contains("\"templateId\":\"LOG2\""));
    }

    /**
     * The enterprise's log templates, as the server announces a template change (CardChangeEvent
     * "template", handled by TemplateManager.saveTemplates).
     */
    private void keepTemplates(String... templateIds) throws Exception {
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (String templateId : templateIds) {
            JsonObject template = new JsonObject();
            template.addProperty("templateId", templateId);
            template.addProperty("templateName", templateId);
            template.addProperty("templateType", "log");
            template.addProperty("lastUpdateTime", "1");
            app.server().store().add(PluginRoutes.TEMPLATE, "templateId", template);
            items.add(template);
        }
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_UPDATE);
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(500);
    }
}
