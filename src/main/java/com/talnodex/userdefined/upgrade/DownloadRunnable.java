/*
 * Wraps UpgradeDownloadThread as a Runnable so its executor can run the blocking download() on a
 * pool thread.
 */
package com.talnodex.userdefined.upgrade;

class DownloadRunnable  implements Runnable {

    private  final UpgradeDownloadThread downloadThread;

    DownloadRunnable(UpgradeDownloadThread tread) {
        this.downloadThread=tread;
    }
    @Override
    public void run() {
        this.downloadThread.download();
    }
}
