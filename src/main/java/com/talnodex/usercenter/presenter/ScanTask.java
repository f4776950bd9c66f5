/*
 * Computes storage figures off the UI thread for CleanDataPresenter. It sums the image disk cache,
 * reads total and available external storage, derives the remainder as other, stores all four into
 * the presenter's fields and then calls updateScanView.
 */
package com.talnodex.usercenter.presenter;

import com.talnodex.application.SOSApplication;
import com.talnodex.usercenter.util.StorageUtils;

import java.io.File;

class ScanTask implements Runnable {
    final CleanDataPresenter presenter;

    ScanTask(CleanDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            // An interrupt during this short pause is only logged; the scan still runs.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long cacheSizeTemp = 0;

        // 统计图片磁盘缓存目录下文件的大小
        File[] files = SOSApplication.getGlobalImageLoader()
                .getDiskCache().getDirectory().listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                cacheSizeTemp += file.length();
            }
        }

        long totalTemp = StorageUtils.getTotalSize();
        long usableTemp = StorageUtils.getAvailableSize();
        // Other is whatever is neither free nor cache: total 32 GB, usable 10 GB and cache 1 GB
        // give 21 GB. When storage is unmounted both readings are -1, leaving minus the cache
        // size.
        long otherTemp = totalTemp - usableTemp - cacheSizeTemp;

        presenter.cacheSize = cacheSizeTemp;

        presenter.otherSize = otherTemp;
        presenter.usableSize = usableTemp;

        presenter.totalSize = totalTemp;

        /**
         * ui view 更新
         */
        presenter.updateScanView();

    }
}
