/*
 * Downloads the upgrade APK over HTTP using a byte Range header, so an interrupted download can
 * resume from a stored offset. The constructor records the URL, target file and range. start()
 * hands a DownloadRunnable to a cached thread pool, which calls download() on a worker thread.
 * download() streams the body into the file at the right offset and reports progress after each
 * chunk. It always ends with one StateCallback code: 1 after a complete transfer, 401 after a bad
 * HTTP status or an exception.
 */
package com.talnodex.userdefined.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p/>
 * 描述：更新文件下载线程
 */

public class UpgradeDownloadThread {
    /**
     * Parsed in the constructor and left null if the string is malformed; download() then throws
     * inside its try block and reports 401.
     */
    private URL downloadUrl;

    private ProgressCallback progressCallback;
    private StateCallback stateCallback;

    private Context context;
    private String saveDir;
    private String fileName;

    private long startPos;
    /**
     * This is the last byte to request, or -1 when the length is unknown. With -1 an open-ended
     * range is sent and the total size is taken from the response.
     */
    private long endPos;
    /**
     * Counts bytes of the file content and starts at startPos, so progress includes bytes already
     * on disk; it is reset to 0 when the server answers 200 with the whole file.
     */
    private long downloadedBytes;
    private float totalSize;

    private ExecutorService executor;

    private String serverVersion = "version";
    private long startTime = 0, endTime = 0;

    private boolean failed = false;

    private Runnable downloadRunnable = new DownloadRunnable(this);


    /**
     * 构造函数
     */
    public UpgradeDownloadThread(ProgressCallback progressCallback, StateCallback stateCallback, Context context, String downloadUrl,
                                 String saveDir, String fileName, long startPos, long endPos) {
        if(TextUtils.isEmpty(downloadUrl)||TextUtils.isEmpty(saveDir)||TextUtils.isEmpty(fileName)){
            Logger.error("UpgradeService", StringResources.getString(R.string.xiazaidizhiweikonghuowenjiandi));
        }
        try {
            this.downloadUrl = new URL(downloadUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        this.progressCallback = progressCallback;
        this.stateCallback = stateCallback;
        this.context = context.getApplicationContext();
        // Example: after resuming at 4000000 of 10000000 bytes, the first 3072-byte chunk reports
        // (4000000 + 3072) / 10000000 = 0.4003072.
        this.downloadedBytes = startPos;
        this.startPos = startPos;
        this.endPos = endPos;
        this.saveDir = saveDir;
        this.fileName = fileName;
        executor = Executors.newCachedThreadPool();
        serverVersion = AppPreferences.getDefaultPrefString(UpgradeService.KEY_UPGRADE_SERVER_VERSION, "version");
        setTotalSize(this.endPos);
        Logger.info("UpgradeService", "UpgradeDownloadThread mStartPos=" + this.startPos
                + " mEndPos=" + this.endPos + " version=" + serverVersion);
    }

    /**
     * 开始下载
     */
    public void start() {
        if (context == null || executor == null) {
            return;
        }
        executor.execute(downloadRunnable);
    }

    final void download() {

        InputStream inputStream = null;
        RandomAccessFile threadfile = null;
        try {
            startTime = System.currentTimeMillis();
            HttpURLConnection huc = (HttpURLConnection) downloadUrl.openConnection();
            huc.setConnectTimeout(5 * 1000);
            huc.setReadTimeout(5 * 1000);
            huc.setRequestMethod("GET");
            huc.setRequestProperty("Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            huc.setRequestProperty("Accept-Language", "zh-CN");
            huc.setRequestProperty("Referer", downloadUrl.toString());
            huc.setRequestProperty("Charset", "UTF-8");
            // Example: startPos 4000000 with endPos -1 sends bytes=4000000-; with endPos 10000000
            // it sends bytes=4000000-10000000.
            if (endPos == -1) {
                huc.setRequestProperty("Range", "bytes=" + startPos + "-");
            } else {
                huc.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            }
            huc.setRequestProperty(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)"
            );
            huc.setRequestProperty("Connection", "Keep-Alive");
            huc.connect();
            int code = huc.getResponseCode();
            // A 200 status means the server ignored the range and is sending the whole file, and a
            // 206 means it honoured the range. Any other status marks the download failed.
            if (code == HttpURLConnection.HTTP_OK || code == 206) {
                if (endPos == -1) {
                    setTotalSize(huc.getContentLength());
                }
                inputStream = huc.getInputStream();
                byte[] buf = new byte[3072];
                int count = 0;
                threadfile = new RandomAccessFile(new File(saveDir, fileName), "rwd");
                // A 200 reply carries the file from byte 0, so the count and the write position
                // restart at 0; a 206 reply writes from startPos onward, after the partial file.
                if (code == HttpURLConnection.HTTP_OK) {
                    downloadedBytes = 0;
                    threadfile.seek(0);
                } else {
                    threadfile.seek(startPos);
                }
                while ((count = inputStream.read(buf, 0, buf.length)) != -1) {
                    threadfile.write(buf, 0, count);
                    downloadedBytes += count;
                    onProgress(downloadedBytes);
                }
            } else {
                failed = true;
            }
        } catch (Exception e) {
            Logger.error("UpgradeService", StringResources.getString(R.string.fuwuduanshengjichengxuxiazaishi));
            e.printStackTrace();
            failed = true;
        } finally {
            // The finally block runs on success and after any exception, so each download() call
            // sends exactly one state code before the file and stream are closed.
            if (failed) {
                notifyState(401);
            } else {
                notifyState(1);
                endTime = System.currentTimeMillis();
                Logger.error("UpgradeService", "Total Time = " + (endTime - startTime) / 1000);
            }
            if (threadfile != null) {
                try {
                    threadfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void setTotalSize(long size) {
        totalSize = (float) size;
        Logger.info("UpgradeService", "totalSize=" + totalSize);
    }

    /**
     * Holds the whole-megabyte count from the previous progress call, so progress is logged at
     * most once per megabyte crossed rather than on every 3072-byte chunk.
     */
    int lastProgressMb = -1;

    private void onProgress(long progress) {
        float progressPercent = progress / totalSize;
        if (progressCallback != null) {
            progressCallback.onProgress(progressPercent);
        }
        // Example: going from 1048575 to 1048576 bytes moves the integer quotient from 0 to 1, so
        // one log line is written.
        if (lastProgressMb != (int) (progress / 1024 / 1024)) {
            Logger.info("UpgradeService", Thread.currentThread().getName() + " progress=" + progress);
        }
        lastProgressMb = (int) (progress / 1024 / 1024);
    }

    public void setProgressCallback(ProgressCallback callback) {
        Logger.info("UpgradeService", "setDowloadCallback in downloadthread");
        this.progressCallback = callback;
    }

    private void notifyState(int state) {
        if (state == 1) {//下载完成，清除已下载大小记录
            UpgradeService.setDownloadedSize(context, "");
        }
        if (stateCallback != null) {
            stateCallback.threadCallbacksetState(state);
        }
    }
}
