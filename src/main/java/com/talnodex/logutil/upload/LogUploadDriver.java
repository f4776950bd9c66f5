package com.talnodex.logutil.upload;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.net.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One upload of the log files in Logger's log folder: the buffered lines are written out, every
 * file of the folder goes as a part of one multipart POST to the log upload path, with the user's
 * uid and enterprise code in userStr, and the listener hears the progress and the outcome (a
 * reply whose result is "0" counts as success), see {@link UploadListener}.
 */
public class LogUploadDriver {

    private final Context context;

    private final UploadListener listener;

    LogUploadDriver(Context context, UploadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void start() {
        Logger.flushAll();
        List<String> paths = new ArrayList<String>();
        String dir = Logger.getLogDir();
        File[] files = dir != null ? new File(dir).listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.length() > 0) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        if (paths.isEmpty()) {
            // Nothing to send.
            listener.onSuccess();
            return;
        }
        RequestParams params = RequestBuilder.create()
                .put("uid", UserInfo.getUserInfo().getUid())
                .put("entCode", UserInfo.getUserInfo().getEntCode())
                .addFiles(paths, false)
                .buildUserStr();
        SOSApplication.getHttpClient().post(context, ApiConfig.uploadLogUrl(), params, new UploadHandler());
    }

    /**
     * Relays the request's progress and outcome to the listener.
     */
    private class UploadHandler extends TextHttpResponseHandler {

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            listener.onProgress(bytesWritten, totalSize);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            String result = null;
            try {
                result = new JSONObject(responseString).optString("result");
            } catch (Exception e) {
                Logger.warn("LogUploadDriver", "unreadable reply: " + responseString);
            }
            if ("0".equals(result)) {
                listener.onStart();
            } else {
                listener.onFailure();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            listener.onFailure();
        }

        @Override
        public void onCancel() {
            listener.onCancel();
        }
    }
}
