package com.talnodex.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend (not rebuilt): what the loopback server sends back. Most
 * answers are the app's envelope {@code {result, desc, data, ...}} ("0" = ok, "-1" = error shown to
 * the user, "-800" = session timeout, "-10" = trial limit, other codes per request class), read by
 * base.http.callback.ResponseResult; a few calls take a bare body (see {@link #text}).
 */
public final class StandInAnswer {

    public static final String OK = "0";
    public static final String ERROR = "-1";
    public static final String SESSION_TIMEOUT = "-800";
    public static final String TRIAL_LIMIT = "-10";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    private int status = 200;
    private String contentType = "application/json;charset=UTF-8";
    private byte[] rawBody;

    private String result;
    private String desc = "";
    private JsonElement data;
    private final Map<String, JsonElement> extra = new LinkedHashMap<String, JsonElement>();

    private StandInAnswer() {
    }

    /** Envelope with result "0". */
    public static StandInAnswer ok() {
        return result(OK, "");
    }

    /** Envelope with result "0" and the given data (a JsonElement, or an object Gson turns into one). */
    public static StandInAnswer ok(Object data) {
        return ok().data(data);
    }

    /** Envelope with the given result code and desc (desc is shown to the user for "-1"). */
    public static StandInAnswer result(String code, String desc) {
        StandInAnswer answer = new StandInAnswer();
        answer.result = code;
        answer.desc = desc;
        return answer;
    }

    /** Envelope with result "-1": an error whose desc the app shows. */
    public static StandInAnswer error(String desc) {
        return result(ERROR, desc);
    }

    /** A bare text body, for the calls whose handler reads the whole body as a value (e.g. server time). */
    public static StandInAnswer text(String body) {
        return raw(200, "text/plain;charset=UTF-8", body.getBytes(UTF8));
    }

    /** Any body with its status and content type (files, HTTP errors). */
    public static StandInAnswer raw(int status, String contentType, byte[] body) {
        StandInAnswer answer = new StandInAnswer();
        answer.status = status;
        answer.contentType = contentType;
        answer.rawBody = body;
        return answer;
    }

    public StandInAnswer data(Object data) {
        this.data = toJson(data);
        return this;
    }

    /** Adds a top-level field beside result/desc/data (e.g. lastUpdateTime, pageIndex, flag). */
    public StandInAnswer put(String key, Object value) {
        extra.put(key, toJson(value));
        return this;
    }

    public StandInAnswer page(int pageIndex, int pageCount) {
        return put("pageIndex", pageIndex).put("pageCount", pageCount);
    }

    public int getStatus() {
        return status;
    }

    public String getContentType() {
        return contentType;
    }

    /** The result code of an envelope answer, or null for a bare body. */
    public String getResult() {
        return rawBody == null ? result : null;
    }

    public byte[] toBytes() {
        if (rawBody != null) {
            return rawBody;
        }
        return toJson().toString().getBytes(UTF8);
    }

    /** The envelope as JSON; null for a bare body. */
    public JsonObject toJson() {
        if (rawBody != null) {
            return null;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("result", result);
        envelope.addProperty("desc", desc);
        if (data != null) {
            envelope.add("data", data);
        }
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
            envelope.add(e.getKey(), e.getValue());
        }
        return envelope;
    }

    @Override
    public String toString() {
        if (rawBody != null) {
            return status + " " + contentType + " (" + rawBody.length + " bytes)";
        }
        return toJson().toString();
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }
}
