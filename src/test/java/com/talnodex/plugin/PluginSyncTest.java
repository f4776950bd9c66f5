package com.talnodex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.util.Base64;
import com.talnodex.exreport.view.ReportSubscribeActivity;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Plugins the server manages: the plugin-list change pushed as an IM command installs a plugin
 * (its package downloaded and kept), opens it from its package, and a later change uninstalls it;
 * a plugin message pushed the same way shows a notification that opens the message; the report
 * subscription screen opens the plugin market.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PluginSyncTest {

    private static final int APP_ID = 7;

    private static final String PAGE = "<html><body>board</body></html>";

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pushedPluginChangeInstallsOpensAndUninstalls() throws Exception {
        JsonObject plugin = holdPlugin(1);
        push("82", change("install", plugin));
        PluginAppInfo installed = downloaded();
        assertTrue(installed.getTarFile().isFile());
        // The plugin is kept in the local database: a fresh manager finds it again.
        PluginManager.releaseInstance();
        assertNotNull(PluginManager.getInstance().getPluginById(APP_ID));

        // Opening it (as the report page's plugin cards do) loads its index, served from the package.
        PluginManager.startPluginActivity(app.main(), APP_ID);
        Intent open = app.waitFor(PluginActivity.class, 5);
        assertEquals("plugin", open.getStringExtra("mode"));
        PluginActivity page = app.open(PluginActivity.class, open);
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        String index = plugin.get("index").getAsString();
        assertEquals(index, shadowOf(web.webView).getLastLoadedUrl());
        WebResourceResponse served = PluginManager.getInstance().interceptRequest(index);
        assertNotNull(served);
        assertEquals(PAGE, read(served.getData()));

        push("82", change("uninstall", plugin));
        app.until(() -> PluginManager.getInstance().getPluginById(APP_ID) == null);
        assertNull(PluginManager.getInstance().getPluginById(APP_ID));
        assertFalse(installed.getPluginDir().exists());
        assertNull(PluginManager.getInstance().interceptRequest(index));
    }

    /** A newer version pushed for an installed plugin is an upgrade: its page comes from the new package. */
    @Test
    public void pushedNewerVersionUpgradesThePackage() throws Exception {
        JsonObject plugin = holdPlugin(1);
        push("82", change("install", plugin));
        downloaded();
        String index = plugin.get("index").getAsString();
        assertEquals(PAGE, read(PluginManager.getInstance().interceptRequest(index).getData()));

        String newer = "<html><body>board 2</body></html>";
        plugin.addProperty("vers", 2);
        PluginRoutes.holdPlugin(app.server(), plugin, tar("index.html", newer));
        push("82", change("install", plugin));
        app.until(() -> PluginManager.getInstance().getPluginById(APP_ID).getVers() == 2
                && PluginManager.getInstance().getPluginById(APP_ID).isCacheFileDownload());

        assertEquals(2, PluginManager.getInstance().getPluginById(APP_ID).getVers());
        WebResourceResponse served = PluginManager.getInstance().interceptRequest(index);
        assertNotNull(served);
        assertEquals(newer, read(served.getData()));
    }

    @Test
    public void packageTheServerFailsToSendIsFetchedAgainOnTheNextChange() throws Exception {
        JsonObject plugin = holdPlugin(1);
        String goodUrl = plugin.get("dlurl").getAsString();
        app.server().route(PluginRoutes.H5 + "broken/plugin.tar",
                call -> StandInAnswer.raw(500, "text/plain", "down".getBytes("UTF-8")));
        plugin.addProperty("dlurl", app.server().getBaseUrl() + PluginRoutes.H5 + "broken/plugin.tar");
        push("82", change("install", plugin));
        app.until(() -> !app.server().calls("broken/plugin.tar").isEmpty()
                && PluginManager.getInstance().getPluginById(APP_ID) != null);
        // Installed but without its package: nothing is served from it.
        PluginAppInfo failed = PluginManager.getInstance().getPluginById(APP_ID);
        assertNotNull(failed);
        assertFalse(failed.isCacheFileDownload());
        assertNull(PluginManager.getInstance().interceptRequest(plugin.get("index").getAsString()));

        // The same version pushed again downloads the package this time.
        plugin.addProperty("dlurl", goodUrl);
        push("82", change("install", plugin));
        assertTrue(downloaded().getTarFile().isFile());
    }

    @Test
    public void pushedPluginMessageNotifiesAndOpensTheMessage() throws Exception {
        // Messages are for installed message plugins (type 2).
        push("82", change("install", holdPlugin(2)));
        downloaded();

        String url = app.server().getBaseUrl() + PluginRoutes.H5 + "msg/1.html";
        JsonObject message = new JsonObject();
        message.addProperty("pluginId", APP_ID);
        message.addProperty("desc", "New price list");
        message.addProperty("url", url);
        push("83", message);
        NotificationManager manager = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
        app.until(() -> shadowOf(manager).getNotification(2000) != null);
        Notification shown = shadowOf(manager).getNotification(2000);
        assertNotNull("no plugin notification", shown);
        ShadowPendingIntent tap = shadowOf(shown.contentIntent);
        Intent detail = tap.getSavedIntent();
        assertEquals(PluginActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("messageDetail", detail.getStringExtra("mode"));
        assertEquals(url, detail.getStringExtra("url"));

        PluginActivity page = app.open(PluginActivity.class, detail);
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void reportSubscriptionOpensThePluginMarket() throws Exception {
        ReportSubscribeActivity subscribe = app.open(ReportSubscribeActivity.class);
        SignedInRule.view(subscribe, "tv_report_add_plugin").performClick();
        Intent market = app.waitFor(PluginActivity.class, 5);
        assertEquals("market", market.getStringExtra("mode"));
        assertEquals(1, market.getIntExtra("marketType", 0));

        PluginActivity page = app.open(PluginActivity.class, market);
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.webViewContainer);
        String loaded = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(app.server().getBaseUrl()));
        assertTrue(loaded, loaded.endsWith("hqappmarket/market.php?type=1"));
    }

    /** The plugin held on the server with its package (one index page). */
    private JsonObject holdPlugin(int appType) throws Exception {
        String prefix = app.server().getBaseUrl() + PluginRoutes.H5 + "apps/" + APP_ID + "/";
        JsonObject info = new JsonObject();
        info.addProperty("appid", APP_ID);
        info.addProperty("apptype", appType);
        info.addProperty("appname", "Sales board");
        info.addProperty("urlpre", prefix);
        info.addProperty("index", prefix + "index.html");
        info.addProperty("vers", 1);
        return PluginRoutes.holdPlugin(app.server(), info, tar("index.html", PAGE));
    }

    /** Waits for the plugin's package to be downloaded and returns the installed plugin. */
    private PluginAppInfo downloaded() throws InterruptedException {
        app.until(() -> PluginManager.getInstance().getPluginById(APP_ID).isCacheFileDownload());
        PluginAppInfo info = PluginManager.getInstance().getPluginById(APP_ID);
        assertNotNull("the plugin was not installed", info);
        assertTrue("the package was not downloaded", info.isCacheFileDownload());
        return info;
    }

    private static JsonObject change(String action, JsonObject plugin) {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", 0);
        body.addProperty("errmsg", "success");
        body.addProperty("action", action);
        JsonArray apps = new JsonArray();
        apps.add(plugin);
        body.add("appinfo", apps);
        return body;
    }

    /**
     * A form-template change pushed as IM command 390 keeps the template and fetches its fields
     * from the server (template/queryTemplateFields.do).
     */
    @Test
    public void pushedTemplateChangeKeepsTheTemplateWithItsFields() throws Exception {
        JsonObject field = new JsonObject();
        field.addProperty("name", "amount");
        JsonArray fields = new JsonArray();
        fields.add(field);
        JsonObject templateFields = new JsonObject();
        templateFields.addProperty("templateId", "T5");
        templateFields.add("templateFields", fields);
        app.server().store().add(PluginRoutes.TEMPLATE_FIELD, "templateId", templateFields);

        JsonObject template = new JsonObject();
        template.addProperty("templateId", "T5");
        template.addProperty("templateName", "Expense");
        template.addProperty("templateType", "daily");
        template.addProperty("lastUpdateTime", "2");
        JsonArray items = new JsonArray();
        items.add(template);
        JsonObject event = new JsonObject();
        event.addProperty("action", "update");
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        event.add("items", items);
        push("390", event);
        app.until(() -> TemplateManager.getInstance().loadTemplate("T5").getTemplateFields().contains("amount"));

        WorkTemplate kept = TemplateManager.getInstance().loadTemplate("T5");
        assertNotNull(kept);
        assertEquals("Expense", kept.getTemplateName());
        assertEquals(app.server().calls().toString(), 1, app.server().calls("template/queryTemplateFields.do").size());
        assertTrue(kept.getTemplateFields(), kept.getTemplateFields().contains("amount"));
    }

    /** The IM command (its type, Base64 JSON content) the server pushes to the phone. */
    private void push(String type, JsonObject content) throws Exception {
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("plugin"));
        push.setAttribute("type", type);
        push.setAttribute("id", "cmd-" + System.nanoTime());
        push.setAttribute("content", Base64.encode(content.toString().getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
        app.idle(300);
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

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
