package com.talnodex.logutil.upload;

/**
 * Hears how an upload of the app's log files (LogUploadUtil.startUpload) goes. The names follow
 * the app's one listener (UploadLogCallback), which logs and shows "upload succeeded" for
 * {@link #onStart()} and "no log to upload" for {@link #onSuccess()}: so onStart reports the
 * files sent and accepted, onSuccess that there was nothing to send.
 */
public interface UploadListener {

    /**
     * The log files were sent and the server accepted them.
     */
    void onStart();

    /**
     * Bytes sent so far of the total.
     */
    void onProgress(long bytesWritten, long totalSize);

    /**
     * There was no log file to send.
     */
    void onSuccess();

    void onFailure();

    void onCancel();
}
