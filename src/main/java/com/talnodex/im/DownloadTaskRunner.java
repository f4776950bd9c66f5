/*
 * Runnable adapter that runs a FileDownloader's download() on whichever executor thread picks it
 * up.
 */
package com.talnodex.im;

class DownloadTaskRunner implements Runnable {
    final FileDownloader downloader;

    DownloadTaskRunner(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        this.downloader.download();
    }
}
