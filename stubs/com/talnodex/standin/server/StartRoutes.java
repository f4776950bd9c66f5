package com.talnodex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the app's own backend (not rebuilt): the paths of the app's start.
 * <ul>
 * <li>{@code downlinkdata/downlink.do}, type "welcomePic" (SplashActivity): {@code flag} "1" with
 * {@code picPath}, {@code picMd5} and {@code lastUpdateTime} when a splash picture is held that the
 * app has not got yet (see {@link #holdSplashPicture}), else flag "0".</li>
 * <li>{@code rcm/common/user/login.do} (LoginRequest: telPhone, password as the app sends it):
 * "0" with the account's LoginResultData and a new sessionId, "3" when no account has that
 * phone (the app shows "account does not exist"), "-1" when the password differs, "6" (data:
 * telPhone, userEntCode, uid, userName) for an account in no enterprise whose join request
 * (CoreRoutes' join requests) still waits, "10" when the account's enterprise must upgrade (its
 * {@link #ENT_EXPIRED} field is "1").</li>
 * <li>{@code rcm/e/{ent}/user/loginValidate.do} (LoginService via PhoneValidateRequest: telPhone):
 * "0" with the account's LoginResultData, "3" when no account has that phone.</li>
 * <li>{@code rcm/e/{ent}/download/batchDownload.do} by type: "initial" answers, for each sync type
 * named in the request's lastUpdateTime object, {@code {data: [kept rows changed since], lastUpdateTime}}
 * under the type's name, and nothing else (no envelope: SyncDbTools.saveSyncResponse reads every
 * top-level member as such a section);
 * "config" answers the kept "config" rows as data with lastUpdateTime; "time" answers the server
 * time in milliseconds as the bare body (AutoSyncService reads it with Long.valueOf). Rows are kept
 * in the store under the sync type's name by the parts that post them.</li>
 * </ul>
 */
public final class StartRoutes {

    /** Store kind holding the splash picture's description (fileId, picMd5, lastUpdateTime). */
    public static final String WELCOME_PIC = "welcomePic";
    /** Account field that marks its enterprise as expired: login.do then answers "10" (must upgrade). */
    public static final String ENT_EXPIRED = "entExpired";

    private StartRoutes() {
    }

    static void install(StandInServer server) {
        server.typed(StandInServer.BASE + "downlinkdata/downlink.do", "downlinkReqStr")
                .type("welcomePic", new WelcomePicRoute());
        server.route(StandInServer.COMMON + "user/login.do", new LoginRoute());
        server.route(StandInServer.ENT + "user/loginValidate.do", new LoginValidateRoute());
        server.typed(StandInServer.ENT + "download/batchDownload.do", "userStr")
                .type("initial", new InitialSyncRoute())
                .type("config", new ConfigSyncRoute())
                .type("time", new ServerTimeRoute());
    }

    /**
     * Holds a splash picture; the next welcomePic request whose lastUpdateTime differs gets it.
     * Returns the URL it is served under.
     */
    public static String holdSplashPicture(StandInServer server, String fileName, byte[] bytes) {
        String fileId = server.store().addFile(fileName, "image/png", bytes);
        JsonObject pic = new JsonObject();
        pic.addProperty("fileId", fileId);
        pic.addProperty("picMd5", md5Hex(bytes));
        pic.addProperty("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        server.store().add(WELCOME_PIC, pic);
        return server.fileUrl(fileId);
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class WelcomePicRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            java.util.List<JsonObject> pics = call.server().store().list(WELCOME_PIC);
            if (pics.isEmpty()) {
                return StandInAnswer.ok().put("flag", "0");
            }
            JsonObject pic = pics.get(pics.size() - 1);
            String held = StandInCall.string(pic, "lastUpdateTime");
            String known = StandInCall.string(call.json("downlinkReqStr"), "lastUpdateTime");
            if (held.equals(known)) {
                return StandInAnswer.ok().put("flag", "0").put("lastUpdateTime", held);
            }
            return StandInAnswer.ok().put("flag", "1")
                    .put("picPath", call.server().fileUrl(StandInCall.string(pic, "fileId")))
                    .put("picMd5", StandInCall.string(pic, "picMd5"))
                    .put("lastUpdateTime", held);
        }
    }

    private static final class LoginRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            StandInAccount account = call.server().account(StandInCall.string(request, "telPhone"));
            if (account == null) {
                return StandInAnswer.result("3", "account does not exist");
            }
            String password = StandInCall.string(request, "password");
            if (password == null || !password.equals(account.getPassword())) {
                return StandInAnswer.error("wrong password");
            }
            JsonObject apply = call.server().store().find(CoreRoutes.JOIN_APPLY, "telPhone", account.telPhone);
            if (account.getEntCode() == null && apply != null && "2".equals(StandInCall.string(apply, "state"))) {
                JsonObject waiting = new JsonObject();
                waiting.addProperty("telPhone", account.telPhone);
                waiting.addProperty("userEntCode", StandInCall.string(apply, "userEntCode"));
                waiting.addProperty("uid", account.getUid());
                waiting.addProperty("userName", account.getName());
                return StandInAnswer.result("6", "join request waiting").data(waiting);
            }
            if ("1".equals(account.get(ENT_EXPIRED))) {
                return StandInAnswer.result("10", "enterprise must upgrade");
            }
            call.server().openSession(account);
            return StandInAnswer.ok(account.toLoginResult());
        }
    }

    private static final class LoginValidateRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            StandInAccount account = call.server().account(StandInCall.string(call.userStr(), "telPhone"));
            if (account == null) {
                account = call.account();
            }
            if (account == null) {
                return StandInAnswer.result("3", "account does not exist");
            }
            return StandInAnswer.ok(account.toLoginResult());
        }
    }

    /**
     * The "initial" answer: a bare object of sections, one per sync type named in the request's
     * lastUpdateTime object. Also answers customer/syncCustomer.do's "initial" type (InfraRoutes).
     */
    static final class InitialSyncRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String now = String.valueOf(System.currentTimeMillis());
            JsonObject sections = new JsonObject();
            String times = StandInCall.string(call.userStr(), "lastUpdateTime");
            if (times != null && !times.trim().isEmpty()) {
                JsonElement parsed = new JsonParser().parse(times);
                if (parsed.isJsonObject()) {
                    for (java.util.Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                        String since = e.getValue().isJsonNull() ? null : e.getValue().getAsString();
                        JsonObject section = new JsonObject();
                        section.add("data", call.server().store().array(e.getKey(), StandInRoutes.since(since)));
                        section.addProperty("lastUpdateTime", now);
                        sections.add(e.getKey(), section);
                    }
                }
            }
            return StandInAnswer.raw(200, "application/json;charset=UTF-8",
                    sections.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    private static final class ConfigSyncRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            long since = StandInRoutes.since(StandInCall.string(call.userStr(), "lastUpdateTime"));
            return StandInAnswer.ok(call.server().store().array("config", since))
                    .put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static final class ServerTimeRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            return StandInAnswer.text(String.valueOf(System.currentTimeMillis()));
        }
    }
}
