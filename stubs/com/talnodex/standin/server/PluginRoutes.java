package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Stand-in for the app's own backend (not rebuilt): the paths of the H5 plugin part. The plugin
 * host is the server's {@code h5mobile/} folder.
 * <ul>
 * <li>{@code h5mobile/appstore/api/checkversion} (PluginManager.checkPluginList): the plugin list
 * as {@code {errcode: 0, errmsg: "success", action: "list", appinfo: [kept "plugin" records]}}; a
 * record holds PluginAppInfo's fields (appid, apptype, appname, index, dlurl, vers, ...), its
 * dlurl pointing at a tar held with {@link #holdPlugin}.</li>
 * <li>{@code h5mobile/hqappmarket/market.php} (the plugin market): a plain page listing the kept
 * plugins by name.</li>
 * <li>{@code rcm/e/{ent}/attachment/upload.do} (H5 image uploads through FileUploader): keeps the
 * multipart files and answers "0" with their URLs joined by ";" as data.</li>
 * <li>{@code rcm/e/{ent}/template/queryList.do} and {@code template/queryTemplateFields.do}
 * (TemplateManager): the kept "template" and "templateField" records as data.</li>
 * </ul>
 */
public final class PluginRoutes {

    /** Store kind holding the plugins the list answers. */
    public static final String PLUGIN = "plugin";

    /** Store kind holding the form templates. */
    public static final String TEMPLATE = "template";

    /** Store kind holding the form templates' fields. */
    public static final String TEMPLATE_FIELD = "templateField";

    /** Folder of the plugin host below the server root. */
    public static final String H5 = "h5mobile/";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private PluginRoutes() {
    }

    static void install(StandInServer server) {
        server.route(H5 + "appstore/api/checkversion", new PluginListRoute());
        server.route(H5 + "hqappmarket/market.php", new MarketRoute());
        server.route(H5 + "/hqappmarket/market.php", new MarketRoute());
        server.route(StandInServer.ENT + "attachment/upload.do", new UploadRoute());
        server.route(StandInServer.ENT + "template/queryList.do", new KindRoute(TEMPLATE));
        server.route(StandInServer.ENT + "template/queryTemplateFields.do", new KindRoute(TEMPLATE_FIELD));
    }

    /**
     * Holds a plugin: its tar is kept as a file and the record (PluginAppInfo's fields) gets the
     * file's URL as dlurl. Returns the kept record.
     */
    public static JsonObject holdPlugin(StandInServer server, JsonObject appInfo, byte[] tar) {
        String fileId = server.store().addFile(appInfo.has("appid") ? appInfo.get("appid").getAsString() + ".tar"
                : "plugin.tar", "application/x-tar", tar);
        appInfo.addProperty("dlurl", server.fileUrl(fileId));
        return server.store().add(PLUGIN, appInfo);
    }

    private static final class PluginListRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonArray apps = new JsonArray();
            for (JsonObject app : call.server().store().list(PLUGIN)) {
                apps.add(app);
            }
            JsonObject body = new JsonObject();
            body.addProperty("errcode", 0);
            body.addProperty("errmsg", "success");
            body.addProperty("action", "list");
            body.add("appinfo", apps);
            return StandInAnswer.raw(200, "application/json;charset=UTF-8", body.toString().getBytes(UTF8));
        }
    }

    private static final class MarketRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<title>market</title></head><body><ul>");
            for (JsonObject app : call.server().store().list(PLUGIN)) {
                String name = StandInCall.string(app, "appname");
                html.append("<li>").append(name == null ? "" : name.replace("<", "&lt;")).append("</li>");
            }
            html.append("</ul></body></html>");
            return StandInAnswer.raw(200, "text/html;charset=UTF-8", html.toString().getBytes(UTF8));
        }
    }

    private static final class UploadRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            List<String> urls = call.keepFiles();
            if (urls.isEmpty()) {
                return StandInAnswer.error("no file");
            }
            StringBuilder data = new StringBuilder();
            for (String url : urls) {
                if (data.length() > 0) {
                    data.append(';');
                }
                data.append(url);
            }
            return StandInAnswer.ok(data.toString());
        }
    }

    private static final class KindRoute implements StandInRoute {
        final String kind;

        KindRoute(String kind) {
            this.kind = kind;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonArray rows = new JsonArray();
            for (JsonObject row : call.server().store().list(kind)) {
                rows.add(row);
            }
            return StandInAnswer.ok(rows);
        }
    }
}
