package com.talnodex.logutil.upload;

import android.content.Context;

/**
 * Entry point of the log upload: sends the app's log files to the server.
 */
public class LogUploadUtil {

    /**
     * Starts uploading the log files; the listener hears how it goes.
     */
    public static LogUploadDriver startUpload(Context context, UploadListener listener) {
        LogUploadDriver driver = new LogUploadDriver(context, listener);
        driver.start();
        return driver;
    }
}
