/*
 * Collects request parameters into a JSON object and files into a multipart RequestParams. Callers
 * chain put calls and addFiles; build then stores the JSON text under one key of that same
 * RequestParams and returns it. addFiles names each file either by its own name or by a generated
 * user-and-timestamp name.
 */
package com.talnodex.base.http;

import android.util.Log;

import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.util.DateFormatHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
    private JSONObject params = new JSONObject();
    private RequestParams request = new RequestParams();
    private List<String> fileNames = new ArrayList<>();
    private List<String> paths;
    private FileAddListener listener;

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public RequestBuilder put(String tag, Object value) {
        // A JSONException, for example for a non-finite number, is printed and the value skipped.
        try {
            params.put(tag, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public RequestBuilder putIfNotNull(String tag, Object value){
        if (value != null) {
            try {
                params.put(tag, value);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return this;
    }

    public RequestBuilder setListener(FileAddListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * The listener must be set before this call to be notified. Each call clears the earlier names
     * and replaces the path list.
     */
    public RequestBuilder addFiles(List<String> pathList, boolean usePathAsKey) {
        if (pathList == null) throw new NullPointerException("pathList is null!");
        paths = pathList;
        fileNames.clear();
        request.setMultipart(true);
        // Locking on the class keeps builders from running this loop at the same time, so with the
        // sleep below, generated timestamp names differ across builders too.
        synchronized (RequestBuilder.class) {
            int len = pathList.size();
            for (int i = 0; i < len; i++) {
                String path = pathList.get(i);
                String name = usePathAsKey ? generateFileName(path) : new File(path).getName();
                fileNames.add(name);
                try {
                    // Parts are keyed file0, file1, and so on by list index. A missing file is
                    // only logged, but its name stays in fileNames and its index is not reused.
                    request.addFile("file" + i, name, new File(path));
                    if (listener != null) listener.onFileAdded(i, path, name, this);
                } catch (FileNotFoundException e) {
                    Log.i("Test", "file not found: " + pathList.get(i));
                }
                // sleep 1 ms so that generated time-based file names differ
                try {
                    TimeUnit.MILLISECONDS.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

    }

    public RequestParams buildUserStr() {
        return build("userStr");
    }

    public RequestParams build(String key) {
        // Each call writes the current JSON text and returns the same RequestParams object.
        request.put(key, params.toString());
        return request;
    }

    @Override
    public String toString() {
        return params.toString();
    }

    public static String generateFileName(String path) {
        String f_name = new File(path).getName();
        int idx_suffix = f_name.lastIndexOf(".");
        // Example: photo.png keeps .png and photo gets .jpg; the suffix starts at the last dot.
        String suffix = (f_name.length() > 0 && idx_suffix < f_name.length() && idx_suffix != -1) ?
                f_name.substring(idx_suffix) : ".jpg";
        return UserInfo.getUserInfo().getUid() + "_" + DateFormatHelper.formatMillisString(String.valueOf(System.currentTimeMillis()), "yyyyMMddHHmmssSSS") + suffix;
    }

}
