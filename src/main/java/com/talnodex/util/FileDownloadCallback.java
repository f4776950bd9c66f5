package com.talnodex.util;

import com.hyphenate.EMCallBack;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

/**
 * Writes an OSS download into the target file and reports it to the IM download callback:
 * success, progress in percent, and failure with the HTTP status and message.
 */
class FileDownloadCallback extends FileAsyncHttpResponseHandler {
    private final EMCallBack callBack;

    FileDownloadCallback(File file, EMCallBack callBack) {
        super(file);
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        if (callBack != null) {
            callBack.onError(statusCode, throwable == null ? "" : throwable.getMessage());
        }
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        if (callBack != null && totalSize > 0) {
            callBack.onProgress((int) (bytesWritten * 100 / totalSize), "");
        }
    }
}
