package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.plugin.PluginManager;
import com.talnodex.report.firstpage.FirstPageReportAdapter;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.Base64;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Plugin report cards: a report plugin (type 1) installed through the server's push gets a card
 * on the report dashboard; pulling the dashboard down asks the plugin's report address (with the
 * enterprise and the device) for the card's content, which the card then shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PluginReportCardTest {

    private static final int APP_ID = 9;

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pullingTheDashboardFetchesTheReportPluginsCard() throws Exception {
        JsonObject card = new JsonObject();
        card.addProperty("title", "Sales today");
        card.addProperty("color", "FF8800");
        card.addProperty("subTitle1", "orders");
        card.addProperty("subTitle2", "shops");
        card.addProperty("rightNumber", "42");
        card.addProperty("rightDesc", "orders");
        JsonArray points = new JsonArray();
        JsonObject point = new JsonObject();
        point.addProperty("x", "1");
        point.addProperty("y", "42");
        points.add(point);
        card.add("data", points);
        app.server().route("plugin-report/sales.do", call -> StandInAnswer.text(card.toString()));
        installReportPlugin(app.server().getBaseUrl() + "plugin-report/sales.do");

        ReportDashboard.findText(app.main().getWindow().getDecorView(), "baobiao").performClick();
        app.idle(3000);
        // the user pulls the dashboard down: plugin reports are fetched on a refresh
        ((PtrFrameLayout) SignedInRule.view(app.main(), "report_ptr")).autoRefresh();
        app.until(() -> !app.server().calls("plugin-report/sales.do").isEmpty());
        app.idle(1500);

        List<String> calls = app.server().calls("plugin-report/sales.do");
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("entCode=" + SignedInRule.ENT_CODE));
        assertTrue(calls.get(0), calls.get(0).contains("deviceCode="));
        ListView list = (ListView) SignedInRule.view(app.main(), "report_lsv");
        FirstPageReportAdapter adapter =
                (FirstPageReportAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemAt(i).getCardType() == 5) {
                row = adapter.getView(i, null, list);
            }
        }
        assertNotNull("the plugin's card is on the dashboard", row);
        assertEquals("Sales today", text(row, "firstpage_line_chart_title"));
        assertEquals("42", text(row, "firstpage_line_chart_rightnumber"));
    }

    /** The server holds a report plugin and pushes its install (IM command 82), as PluginSync does. */
    private void installReportPlugin(String reportUrl) throws Exception {
        String prefix = app.server().getBaseUrl() + PluginRoutes.H5 + "apps/" + APP_ID + "/";
        JsonObject info = new JsonObject();
        info.addProperty("appid", APP_ID);
        info.addProperty("apptype", 1);
        info.addProperty("appname", "Sales board");
        info.addProperty("urlpre", prefix);
        info.addProperty("index", prefix + "index.html");
        info.addProperty("rpurl", reportUrl);
        info.addProperty("vers", 1);
        JsonObject plugin = PluginRoutes.holdPlugin(app.server(), info, tar("index.html", "<html></html>"));
        JsonObject body = new JsonObject();
        body.addProperty("errcode", 0);
        body.addProperty("errmsg", "success");
        body.addProperty("action", "install");
        JsonArray apps = new JsonArray();
        apps.add(plugin);
        body.add("appinfo", apps);
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("plugin"));
        push.setAttribute("type", "82");
        push.setAttribute("id", "cmd-" + System.nanoTime());
        push.setAttribute("content", Base64.encode(body.toString().getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
        app.until(() -> PluginManager.getInstance().getPluginById(APP_ID) != null);
        assertNotNull("the plugin is installed", PluginManager.getInstance().getPluginById(APP_ID));
    }

    private static String text(View row, String id) {
        return ((TextView) ScreenDump.findById(row, id)).getText().toString();
    }

    private static byte[] tar(String name, String text) throws Exception {
        byte[] bytes = text.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TarArchiveOutputStream tar = new TarArchiveOutputStream(out);
        TarArchiveEntry entry = new TarArchiveEntry(name);
        entry.setSize(bytes.length);
        tar.putArchiveEntry(entry);
        tar.write(bytes);
        tar.closeArchiveEntry();
        tar.close();
        return out.toByteArray();
    }
}
