/*
 * Persisted record of an HTTP request, stored in the request_info table through xUtils annotations
 * so that it can be rebuilt later. A RequestParams is flattened to JSON by requestParamsToJson and
 * kept in requestData together with the URL, function name and entity type. toHttpRequestParams
 * parses that JSON back into a fresh RequestParams, and getHttpHeaders builds headers from content
 * type, encoding and account. The account is transient, so it has to be set with setAccount after
 * loading from the table before either method can add account values.
 */
package com.talnodex.entity;

import android.text.TextUtils;
import android.util.Log;

import com.talnodex.net.RequestParams;
import com.talnodex.net.UploadFile;
import com.talnodex.log.Logger;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "request_info")
public class RequestInfo extends BaseEntity {
    /**
     * Entity type codes. Multipart is 0, which is also the int default, so a record built by the
     * no-arg or string constructors counts as multipart unless setEntityType changes it.
     */
    public static final int ENTITY_TYPE_FORM = 1;
    public static final int ENTITY_TYPE_JSONSTREAMER = 2;
    public static final int ENTITY_TYPE_MULTIPART = 0;
    private static final String TAG = "RequestInfo";
    /**
     * Not stored in the table. When non-empty, it is sent as the usr header and as both the
     * deviceId and account parameters.
     */
    @Transient
    private String account;
    @Column(column = "contentEncoding")
    private String contentEncoding;
    @Column(column = "contentType")
    private String contentType;
    @Column(column = "desc")
    private String desc;
    @Column(column = "entityType")
    @NoAutoIncrement
    private int entityType;
    @Column(column = "function")
    @NotNull
    private String function;
    @Column(column = "offline")
    @NoAutoIncrement
    @NotNull
    private int offline;
    @Column(column = "requestData")
    @NotNull
    private String requestData;
    /**
     * Set to the creation time in epoch milliseconds by the full constructor, and has no setter.
     */
    @Column(column = "ts")
    @NoAutoIncrement
    private long timestamp;
    @Column(column = "url")
    @NotNull
    private String url;

    /**
     * Builds {"params":{...},"files":[...]}. "params" is written whenever getUrlParams is
     * non-null, even if it is empty, but "files" only when at least one file exists. Only each
     * file's absolute path is kept, not its map key. For example, params a=1 plus one file gives
     * {"params":{"a":"1"},"files":["<abs path>"]}. On JSONException, whatever was built so far is
     * returned.
     */
    public static String requestParamsToJson(RequestParams entity) {
        JSONObject jsonString = new JSONObject();
        try {
            Map<String, String> params = entity.getUrlParams();
            if (params != null) {
                JSONObject paramsObj = new JSONObject();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    paramsObj.put(entry.getKey(), entry.getValue());
                }
                jsonString.put("params", paramsObj);
            }
            Map<String, UploadFile> files = entity.getFileParams();
            if (files != null && files.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (Map.Entry<String, UploadFile> entry2 : files.entrySet()) {
                    jsonArray.put(entry2.getValue().file.getAbsolutePath());
                }
                jsonString.put("files", jsonArray);
            }
        } catch (JSONException e) {
            Logger.info("Test", "requestParamsToJson exception: " + Log.getStackTraceString(e));
        }
        return jsonString.toString();
    }

    public RequestInfo() {
    }

    public RequestInfo(String url, String function, String requestData) {
        this(url, function, requestData, null, null);
    }

    /**
     * The three-arg constructor first sets requestData to an empty string, which is then replaced
     * by the JSON form. forceMultipart takes precedence over the JSON streamer flag, and form is
     * chosen only when neither is set.
     */
    public RequestInfo(String url, String function, RequestParams entity) {
        this(url, function, "");
        this.requestData = requestParamsToJson(entity);
        if (entity.isForceMultipart()) {
            this.entityType = ENTITY_TYPE_MULTIPART;
        } else if (entity.isUseJsonStreamer()) {
            this.entityType = ENTITY_TYPE_JSONSTREAMER;
        } else {
            this.entityType = ENTITY_TYPE_FORM;
        }
    }

    /**
     * offline starts at 0 and contentType stays null, so no Content-Type header appears until
     * setContentType is called.
     */
    public RequestInfo(String url, String function, String requestData, String desc, String contentEncoding) {
        this.url = url;
        this.function = function;
        this.requestData = requestData;
        this.desc = desc;
        this.contentEncoding = contentEncoding;
        this.offline = 0;
        this.timestamp = System.currentTimeMillis();
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFunction() {
        return this.function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentEncoding() {
        return this.contentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public String getRequestData() {
        return this.requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public int getOffline() {
        return this.offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getEntityType() {
        return this.entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Each header is added only for a non-empty value, so the array can be empty.
     */
    public Header[] getHttpHeaders() {
        List<Header> headerList = new ArrayList();
        if (!TextUtils.isEmpty(this.contentType)) {
            headerList.add(new BasicHeader("Content-Type", this.contentType));
        }
        if (!TextUtils.isEmpty(this.contentEncoding)) {
            headerList.add(new BasicHeader("Content-Encoding", this.contentEncoding));
        }
        if (!TextUtils.isEmpty(this.account)) {
            headerList.add(new BasicHeader("usr", this.account));
        }
        return headerList.toArray(new Header[headerList.size()]);
    }

    /**
     * Reverses requestParamsToJson into a new RequestParams, adding the offline flag and, when the
     * account is non-empty, the account values.
     */
    public RequestParams toHttpRequestParams() {
        boolean useJsonStreamer = false;
        RequestParams entity = new RequestParams();
        if (!TextUtils.isEmpty(this.account)) {
            entity.put("deviceId", this.account);
            entity.put("account", this.account);
        }
        // Only type 0 turns multipart on and only type 2 turns the JSON streamer on; form (1)
        // leaves both off.
        entity.setMultipart(this.entityType == ENTITY_TYPE_MULTIPART);
        if (this.entityType == ENTITY_TYPE_JSONSTREAMER) {
            useJsonStreamer = true;
        }
        entity.setUseJsonStreamer(useJsonStreamer);
        try {
            // offline is added before parsing. If requestData is not valid JSON, the catch returns
            // null, so callers must handle a null result.
            entity.put("offline", this.offline);
            JSONObject object = new JSONObject(this.requestData);
            if (object.has("params")) {
                JSONObject paramsObj = object.getJSONObject("params");
                if (paramsObj != null) {
                    Iterator<String> iterator = paramsObj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Values are read back with getString, so every parameter is sent as a
                        // string whatever its JSON type.
                        entity.put(key, paramsObj.getString(key));
                    }
                }
            }
            if (object.has("files")) {
                JSONArray files = object.getJSONArray("files");
                int fileCount = files.length();
                for (int i = 0; i < fileCount; i++) {
                    String path = files.getString(i);
                    try {
                        // Files get positional keys: the first path becomes file0, the second
                        // file1. A path for which put throws FileNotFoundException is skipped
                        // after printing its trace, which leaves a gap in the numbering.
                        entity.put("file" + i, new File(path));
                        Logger.info(TAG, "file" + i + ", path: " + path);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            return entity;
        } catch (JSONException e2) {
            Logger.info(TAG, "json parse exception: " + e2);
            return null;
        }
    }

    /**
     * account and timestamp are left out of this text.
     */
    public String toString() {
        return "RequestInfo{id=" + getId() + ", url='" + this.url + ", desc='" + this.desc + ", function=" + this.function + ", contentType=" + this.contentType + ", contentEncoding=" + this.contentEncoding + ", requestData=" + this.requestData + ", offline=" + this.offline + ", entityType=" + this.entityType + '}';
    }
}
