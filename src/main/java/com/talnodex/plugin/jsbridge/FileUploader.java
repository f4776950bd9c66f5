/*
 * Sends local files to the attachment upload URL as one multipart POST through the application's
 * data helper; the caller's listener receives the response. Each file goes under its own key,
 * file0, file1 and so on, in list order.
 */
package com.talnodex.plugin.jsbridge;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class FileUploader {
    public static void uploadFile(String path, ResponseHandlerInterface listener) {
        try {
            RequestParams params = new RequestParams();
            params.put("file0", new File(path));
            params.setMultipart(true);
            SOSApplication.getAppDataHelper().post(ApiConfig.uploadAttachmentUrl(), params, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void uploadFiles(List<String> paths, ResponseHandlerInterface listener) {
        try {
            // An empty list returns before any request, so the listener is not called.
            if (paths.isEmpty()) {
                return;
            }
            RequestParams params = new RequestParams();
            for (int i = 0, s = paths.size(); i < s ; i++) {
                // Keys follow list order, e.g. two paths give file0 and file1; the first missing
                // file stops the whole upload.
                params.put("file"+i, new File(paths.get(i)));
            }
            params.setMultipart(true);
            SOSApplication.getAppDataHelper().post(ApiConfig.uploadAttachmentUrl(), params, listener);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
