/*
 * Downloads one URL with HTTP GET into a file in a given directory, on a worker thread. The
 * constructor parses the URL and creates a cached thread pool. start() submits a
 * DownloadTaskRunner, which calls back into download(). download() truncates the target file and
 * streams the response into it, logging progress each time another mebibyte is crossed. Its
 * finally block reports one status to the DownloadCallback: 401 after a non-200/206 response or
 * any exception, otherwise 1.
 */
package com.talnodex.im;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {
    private URL url = null;
    /**
     * Set on a bad response code or any exception; download()'s finally block reads it to choose
     * the status it reports.
     */
    private boolean failed = false;

    private DownloadCallback listener = null;
    private Context appContext = null;
    private ExecutorService executor = null;
    private String saveDir = "";
    private String fileName = "";
    /**
     * Running total of bytes written by download(); after each chunk it is passed to
     * reportProgress.
     */
    private long downloadedBytes;

    /**
     * Created when the field is initialized so it wraps this instance; start() submits this same
     * Runnable each time.
     */
    private Runnable downloadTask = new DownloadTaskRunner(this);

    public FileDownloader(DownloadCallback listener, Context context, String url, String saveDir, String fileName) {
        // Empty arguments are only logged; construction continues either way.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(fileName)) {
            Logger.error("IMDownloadThread", StringResources.getString(com.talnodex.waiqin.R.string.xiazaidizhiweikonghuowenjiandi));
        }

        // A malformed URL leaves url null; download() then fails inside its try block and reports
        // the failure status.
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        this.listener = listener;
        // Keeps the application context rather than the one passed in, so the downloader does not
        // hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.saveDir = saveDir;
        this.fileName = fileName;

        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Returns without effect if construction left the context or executor unset; otherwise the
     * download runs on the pool and this returns at once.
     */
    public void start() {
        if (this.appContext == null || this.executor == null) {
            return;
        }
        this.executor.execute(this.downloadTask);
    }

    /**
     * Package-private entry point, called on the worker thread by DownloadTaskRunner; blocks until
     * the whole body is read or an error occurs.
     */
    final void download() {
        long startms = System.currentTimeMillis();

        InputStream input = null;
        RandomAccessFile output = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) this.url.openConnection();
            // Connect and read timeouts are 5 seconds each; a stalled read throws, the catch below
            // takes it, and the download is marked failed.
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection
                    .setRequestProperty(
                            "Accept",
                            "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            urlConnection.setRequestProperty("Accept-Language", "zh-CN");
            urlConnection.setRequestProperty("Referer", this.url.toString());
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // Asks for the whole body as a range starting at byte 0, so a server may answer 206
            // instead of 200; both codes are accepted below.
            urlConnection.setRequestProperty("Range", "bytes=0-");
            urlConnection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.connect();

            int respcode = urlConnection.getResponseCode();

            if (respcode == 200 || respcode == 206) {
                input = urlConnection.getInputStream();

                byte[] buffer = new byte[3 * 1024];
                int offset = 0;
                // "rwd" mode writes file content synchronously to storage; setLength(0) discards
                // any earlier file with the same name.
                output = new RandomAccessFile(new File(this.saveDir, this.fileName), "rwd");
                output.setLength(0);

                // Copies in 3 KB chunks; offset is the byte count of this read, not a file
                // position, and -1 marks the end of the stream.
                while ((offset = input.read(buffer, 0, buffer.length)) != -1) {
                    output.write(buffer, 0, offset);
                    this.downloadedBytes += offset;
                    this.reportProgress(this.downloadedBytes);
                }
            } else {
                // Only the URL is logged here; the response code itself is not recorded.
                Logger.error("IMDownloadThread", this.url.toString());
                this.failed = true;
            }
        } catch (Exception e) {
            Logger.error("IMDownloadThread", StringResources.getString(com.talnodex.waiqin.R.string.xiazaishibai));
            Logger.error("IMDownloadThread", String.valueOf(this.url));
            e.printStackTrace();
            this.failed = true;
        } finally {
            if (this.failed) {
                this.notifyListener(401);
            } else {
                this.notifyListener(1);
                // Elapsed time is logged in whole seconds because of integer division, e.g. 2500
                // ms logs 2.
                Logger.error("IMDownloadThread", "Total Time = " + (System.currentTimeMillis() - startms) / 1000);
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mebibyte count seen at the last progress call; it starts at -1, so the first chunk is always
     * logged.
     */
    int lastReportedMb = -1;
    private void reportProgress(long totalRead) {
        // Integer division by 1048576 gives whole mebibytes, e.g. 3,000,000 bytes gives 2; a log
        // line appears only when this value changes.
        int readedMB = (int) (totalRead / 1048576);
        if (lastReportedMb != readedMB) {
            Logger.info("IMDownloadThread", Thread.currentThread().getName() + " progress=" + totalRead);
        }
        lastReportedMb = readedMB;
    }

    private void notifyListener(int status) {
        if (this.listener != null) {
            this.listener.onStatusChanged(status);
        }
    }

}
