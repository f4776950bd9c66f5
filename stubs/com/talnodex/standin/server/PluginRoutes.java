package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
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
 * <li>{@code rcm/e/{ent}/comment/addDailyComment.do}, {@code addExamineComment.do} and
 * {@code addSchComment.do} (CommentManager.replyToComment, multipart): keep the comment (its
 * userStr: code / id / scheduleId of the commented record, content, replyCode, replyCommentId)
 * as a "comment" record with commentId, the sender's name and empCode, describe, time and the
 * uploaded photos' URLs joined by ";" as photoUrl; "0".</li>
 * <li>{@code comment/getDailyComment.do}, {@code getExamineComment.do} and
 * {@code getScheduleComment.do} (CommentManager): the kept comments of that record, older than
 * the request's time when it has one, as {@code {total, detail}}.</li>
 * <li>{@code rcm/e/{ent}/daily/queryDailyDetail.do} (DailyDetailActivity, the host of a daily's
 * comments): the kept "daily" record of the request's detailId as {@code {items: [record]}}, no
 * items when none is kept.</li>
 * <li>{@code rcm/e/{ent}/template/queryList.do} and {@code template/queryTemplateFields.do}
 * (TemplateManager): the kept "template" and "templateField" records as data's {@code items}.</li>
 * <li>{@code h5mobile/form/submit.do} (a page's own form address, posted by the bridge action
 * {@code online.text}): keeps the posted fields as a "submitted" record and answers "0".</li>
 * <li>{@code mobile/upload.do} (versioned base; the bridge action {@code offline.text} through
 * AsyncUploader: the page's fields, its target as the business type): keeps the posted fields as
 * an "offlineText" record and answers "0".</li>
 * </ul>
 */
public final class PluginRoutes {

    /** Store kind holding the plugins the list answers. */
    public static final String PLUGIN = "plugin";

    /** Store kind holding the form templates. */
    public static final String TEMPLATE = "template";

    /** Store kind holding the form templates' fields. */
    public static final String TEMPLATE_FIELD = "templateField";

    /** Store kind holding the comments. */
    public static final String COMMENT = "comment";

    /** Store kind holding the daily records (TemplateData's fields) that comments belong to. */
    public static final String DAILY = "daily";

    /** Store kind holding the fields pages posted online (online.text). */
    public static final String SUBMITTED = "submitted";

    /** Store kind holding the fields pages sent through the offline queue (offline.text). */
    public static final String OFFLINE_TEXT = "offlineText";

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
        server.route(StandInServer.ENT + "comment/addDailyComment.do", new AddCommentRoute("daily", "code"));
        server.route(StandInServer.ENT + "comment/addExamineComment.do", new AddCommentRoute("examine", "id"));
        server.route(StandInServer.ENT + "comment/addSchComment.do", new AddCommentRoute("schedule", "scheduleId"));
        server.route(StandInServer.ENT + "comment/getDailyComment.do", new CommentListRoute("daily", "code"));
        server.route(StandInServer.ENT + "comment/getExamineComment.do", new CommentListRoute("examine", "id"));
        server.route(StandInServer.ENT + "comment/getScheduleComment.do", new CommentListRoute("schedule", "scheduleId"));
        server.route(StandInServer.ENT + "daily/queryDailyDetail.do", new DailyDetailRoute());
        server.route(StandInServer.ENT + "template/queryList.do", new KindRoute(TEMPLATE));
        server.route(StandInServer.ENT + "template/queryTemplateFields.do", new KindRoute(TEMPLATE_FIELD));
        server.route(H5 + "form/submit.do", new KeepFieldsRoute(SUBMITTED));
        server.route(StandInServer.BASE + "mobile/upload.do", new KeepFieldsRoute(OFFLINE_TEXT));
    }

    private static final class KeepFieldsRoute implements StandInRoute {
        final String kind;

        KeepFieldsRoute(String kind) {
            this.kind = kind;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject record = new JsonObject();
            for (java.util.Map.Entry<String, String> field : call.fields().entrySet()) {
                record.addProperty(field.getKey(), field.getValue());
            }
            call.server().store().add(kind, record);
            return StandInAnswer.ok();
        }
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

    /**
     * Keeps a comment on a record as the app would read it back: target names the record (its
     * value under the source's key field) and source the kind of record (daily, examine,
     * schedule). Returns the kept comment.
     */
    public static JsonObject holdComment(StandInServer server, String source, String target, String name,
            String empCode, String describe, long time) {
        JsonObject comment = new JsonObject();
        comment.addProperty("source", source);
        comment.addProperty("target", target);
        comment.addProperty("name", name);
        comment.addProperty("empCode", empCode);
        comment.addProperty("describe", describe);
        comment.addProperty("time", time);
        return server.store().add(COMMENT, "commentId", comment);
    }

    private static final class AddCommentRoute implements StandInRoute {
        final String source;
        final String keyField;

        AddCommentRoute(String source, String keyField) {
            this.source = source;
            this.keyField = keyField;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String target = StandInCall.string(request, keyField);
            if (target == null) {
                return StandInAnswer.error("no " + keyField);
            }
            StringBuilder photos = new StringBuilder();
            for (String url : call.keepFiles()) {
                if (photos.length() > 0) {
                    photos.append(';');
                }
                photos.append(url);
            }
            StandInAccount account = call.account();
            JsonObject comment = holdComment(call.server(), source, target,
                    account == null ? null : account.getName(), account == null ? null : account.get("empCode"),
                    StandInCall.string(request, "content"), System.currentTimeMillis());
            String replyCommentId = StandInCall.string(request, "replyCommentId");
            JsonObject changes = new JsonObject();
            changes.addProperty("commentId", StandInCall.string(comment, "commentId"));
            changes.addProperty("replyCode", StandInCall.string(request, "replyCode"));
            changes.addProperty("replyCommentId", replyCommentId);
            JsonObject replied = replyCommentId == null ? null
                    : call.server().store().find(COMMENT, "commentId", replyCommentId);
            if (replied != null) {
                changes.addProperty("replyName", StandInCall.string(replied, "name"));
            }
            if (photos.length() > 0) {
                changes.addProperty("photoUrl", photos.toString());
            }
            call.server().store().update(COMMENT, "commentId", changes);
            return StandInAnswer.ok();
        }
    }

    private static final class CommentListRoute implements StandInRoute {
        final String source;
        final String keyField;

        CommentListRoute(String source, String keyField) {
            this.source = source;
            this.keyField = keyField;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String target = StandInCall.string(request, keyField);
            long before = Long.MAX_VALUE;
            String time = StandInCall.string(request, "time");
            if (time != null) {
                before = Long.parseLong(time.trim());
            }
            int pageSize = StandInRoutes.intMember(request, "pageSize", 10);
            List<JsonObject> all = new ArrayList<JsonObject>();
            for (JsonObject c : call.server().store().list(COMMENT)) {
                if (source.equals(StandInCall.string(c, "source")) && target != null
                        && target.equals(StandInCall.string(c, "target"))) {
                    all.add(c);
                }
            }
            JsonArray detail = new JsonArray();
            // The newest page older than the anchor time.
            for (int i = all.size() - 1; i >= 0 && detail.size() < pageSize; i--) {
                if (all.get(i).get("time").getAsLong() < before) {
                    detail.add(all.get(i));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.add("detail", detail);
            return StandInAnswer.ok(data);
        }
    }

    private static final class DailyDetailRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject record = call.server().store().find(DAILY, "detailId",
                    StandInCall.string(call.userStr(), "detailId"));
            JsonArray items = new JsonArray();
            if (record != null) {
                items.add(record);
            }
            JsonObject data = new JsonObject();
            data.addProperty("action", "list");
            data.add("items", items);
            return StandInAnswer.ok(data);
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
            // TemplateManager reads the data as a CardChangeEvent: its rows under "items".
            JsonObject data = new JsonObject();
            data.addProperty("action", "list");
            data.add("items", rows);
            return StandInAnswer.ok(data);
        }
    }
}
