package com.talnodex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's own backend (not rebuilt): one request as a route sees it. The app sends
 * its parameters as form fields (one JSON object under {@code userStr}, or {@code downlinkReqStr}
 * for downlink calls), URL-encoded or multipart; multipart file parts (photos, attachments) are
 * available as {@link UploadedFile}s and can be kept with {@link #keepFiles()}.
 */
public final class StandInCall {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** One file part of a multipart upload. */
    public static final class UploadedFile {
        public final String fieldName;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        UploadedFile(String fieldName, String fileName, String contentType, byte[] bytes) {
            this.fieldName = fieldName;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final StandInServer server;
    private final String method;
    private final String path;
    private final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private final List<UploadedFile> files = new ArrayList<UploadedFile>();
    private final Map<String, String> pathParams = new LinkedHashMap<String, String>();
    private StandInAccount account;

    StandInCall(StandInServer server, String method, String path, String query,
                Map<String, String> headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.headers.putAll(headers);
        if (query != null) {
            parseUrlEncoded(query, fields);
        }
        String type = header("Content-Type");
        if (body != null && body.length > 0) {
            String lower = type == null ? "" : type.toLowerCase(Locale.US);
            if (lower.startsWith("multipart/")) {
                parseMultipart(body, parameter(type, "boundary"));
            } else if (lower.startsWith("application/x-www-form-urlencoded") || lower.isEmpty()) {
                parseUrlEncoded(new String(body, charset(type)), fields);
            } else {
                fields.put("body", new String(body, charset(type)));
            }
        }
    }

    public StandInServer server() {
        return server;
    }

    public String method() {
        return method;
    }

    /** The path below the server root, without the leading "/", e.g. "mobile-0.0.1-SNAPSHOT/rcm/common/user/login.do". */
    public String path() {
        return path;
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** A form field (URL-encoded, multipart text part or query parameter), or null. */
    public String field(String name) {
        return fields.get(name);
    }

    public Map<String, String> fields() {
        return Collections.unmodifiableMap(fields);
    }

    /** A form field holding a JSON object, parsed; an empty object when the field is missing or blank. */
    public JsonObject json(String field) {
        String value = fields.get(field);
        if (value == null || value.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(value);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The {@code userStr} field the app's requests carry (RequestBuilder.buildUserStr, NetRequest). */
    public JsonObject userStr() {
        return json("userStr");
    }

    /** A string member of a JSON object, or null when missing or JSON null. */
    public static String string(JsonObject object, String member) {
        JsonElement e = object == null ? null : object.get(member);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The value of a {@code {name}} segment of the route's path pattern, e.g. "ent". */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    void setPathParams(Map<String, String> params) {
        pathParams.clear();
        pathParams.putAll(params);
    }

    public List<UploadedFile> files() {
        return Collections.unmodifiableList(files);
    }

    /**
     * Keeps every uploaded file in the server's store and returns their URLs in upload order, so a
     * route can put them into the record it keeps and the app can fetch them back.
     */
    public List<String> keepFiles() {
        List<String> urls = new ArrayList<String>();
        for (UploadedFile file : files) {
            urls.add(server.fileUrl(server.store().addFile(file.fileName, file.contentType, file.bytes)));
        }
        return urls;
    }

    /** The signed-in account this call belongs to (by its sessionId or uid header), or null. */
    public StandInAccount account() {
        return account;
    }

    void setAccount(StandInAccount account) {
        this.account = account;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(method).append(' ').append(path);
        for (Map.Entry<String, String> e : fields.entrySet()) {
            String v = e.getValue();
            b.append(' ').append(e.getKey()).append('=').append(v.length() > 300 ? v.substring(0, 300) + "..." : v);
        }
        for (UploadedFile f : files) {
            b.append(" file:").append(f.fieldName).append('=').append(f.fileName).append('(').append(f.bytes.length).append(')');
        }
        return b.toString();
    }

    // ---- parsing ----

    private static Charset charset(String contentType) {
        String name = parameter(contentType, "charset");
        try {
            return name == null ? UTF8 : Charset.forName(name);
        } catch (RuntimeException e) {
            return UTF8;
        }
    }

    /** A parameter of a header value such as {@code multipart/form-data; boundary=xyz}. */
    private static String parameter(String headerValue, String name) {
        if (headerValue == null) {
            return null;
        }
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineBreak(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // the CRLF before the delimiter belongs to the delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] headerEnd = "\r\n\r\n".getBytes(UTF8);
        int split = indexOf(body, headerEnd, start);
        int contentStart;
        if (split < 0 || split > end) {
            byte[] lfEnd = "\n\n".getBytes(UTF8);
            split = indexOf(body, lfEnd, start);
            if (split < 0 || split > end) {
                return;
            }
            contentStart = split + 2;
        } else {
            contentStart = split + 4;
        }
        String headerText = new String(body, start, split - start, UTF8);
        String disposition = null;
        String partType = null;
        for (String line : headerText.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (name.equalsIgnoreCase("Content-Disposition")) {
                disposition = value;
            } else if (name.equalsIgnoreCase("Content-Type")) {
                partType = value;
            }
        }
        String fieldName = parameter(disposition, "name");
        String fileName = parameter(disposition, "filename");
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(body, contentStart, Math.max(0, end - contentStart));
        if (fileName != null) {
            files.add(new UploadedFile(fieldName, fileName, partType, content.toByteArray()));
        } else if (fieldName != null) {
            fields.put(fieldName, new String(content.toByteArray(), charset(partType)));
        }
    }

    private static int skipLineBreak(byte[] body, int at) {
        if (at < body.length && body[at] == '\r') {
            at++;
        }
        if (at < body.length && body[at] == '\n') {
            at++;
        }
        return at;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
