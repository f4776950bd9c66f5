/*
 * Drives the storage-clean screen. startScan resets the view and launches a ScanTask thread, which
 * fills the four size fields and calls updateScanView to turn them into chart percentages and size
 * labels. clearCache deletes the image disk cache entries and reports success or failure, and the
 * view's success path calls startScan again so the figures refresh.
 */
package com.talnodex.usercenter.presenter;

import android.graphics.Color;

import com.talnodex.application.SOSApplication;
import com.talnodex.usercenter.util.StorageUtils;
import com.talnodex.usercenter.view.CleanDataView;
import com.talnodex.widget.ChartItem;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CleanDataPresenter {
    private final CleanDataView view;

    private boolean scanning;
    private int scanStep; // 扫描步骤

    private Thread scanThread; // 扫描线程

    /**
     * Byte counts written by ScanTask on its worker thread just before it calls updateScanView;
     * totalSize is the divisor for every percentage.
     */
    long totalSize;
    long otherSize;
    long usableSize;

    long cacheSize;

    public CleanDataPresenter(CleanDataView view) {
        this.view = view;
    }

    public void back() {
        view.back();
    }

    /**
     * Called on the UI thread in the shown flow, since startScanAnimation touches the image view
     * directly. The worker thread starts last, so the views are reset before results arrive.
     */
    public void startScan() {
        scanStep = 0;
        scanning = true;
        view.showIdle();
        view.resetScanViews();
        view.setScanResultVisible(false);
        view.startScanAnimation();
        createScanThread().start();
    }

    private Thread createScanThread() {
        scanThread = new Thread(new ScanTask(this));
        return scanThread;
    }

    final void updateScanView() {
        // Percentages are truncated to int and clamped to at least 1 so small slices stay visible.
        // For example, a 50 MB cache of 10000 MB gives 0.5, which truncates to 0 and is then
        // raised to 1.
        int usedPro = (int) ((cacheSize) * 100f / totalSize);
        if (usedPro < 1) {
            usedPro = 1;
        }
        // An empty cache overrides the clamp and shows 0.
        if (cacheSize <= 0) {
            usedPro = 0;
        }
        int mgmPro = (int) ((otherSize) * 100f / totalSize);
        if (mgmPro < 1) {
            mgmPro = 1;
        }
        // Usable gets the remainder rather than its own ratio, so with used 1 and other 40 it is
        // 59; clamping can push the three past 100.
        int usablePro = 100 - usedPro - mgmPro;
        if (usablePro < 1) {
            usablePro = 1;
        }

        // The hide and show calls are each posted to the UI thread in this order, so both bars
        // end up shown.
        view.hideStorageItems();
        view.hideScanResultBar();
        view.showScanResultBar();
        view.showStorageItems();

        DecimalFormat df = new DecimalFormat("0.0");// 格式化小数
        String digitString = df.format(usedPro);

        view.setScanProgressText(digitString);
        view.setScanResultVisible(true);

        /**
         * 饼图数据
         */
        ArrayList<ChartItem> items = new ArrayList<ChartItem>();
        ChartItem chartItem1 = new ChartItem(true, Color.parseColor("#e15151"),
                usedPro);
        ChartItem chartItem2 = new ChartItem(false, Color.parseColor("#ff9900"),
                mgmPro);
        ChartItem chartItem3 = new ChartItem(false, Color.parseColor("#c9c9c9"),
                usablePro);
        items.add(chartItem1);
        items.add(chartItem2);
        items.add(chartItem3);

        view.updateChart(items);

        // Labels use the real byte counts, not the clamped percentages.
        view.setCacheSizeText(StorageUtils.formatSize(cacheSize, false));
        view.setOtherSizeText(StorageUtils.formatSize(otherSize, false));
        view.setUsableSizeText(StorageUtils.formatSize(usableSize, false));
    }

    public void clearCache() {
        boolean res = false;

        // 删除图片磁盘缓存目录下的文件
        File[] files = SOSApplication.getGlobalImageLoader().getDiskCache().getDirectory().listFiles();
        // Only direct entries are deleted. Success means at least one delete returned true, so an
        // empty or unlistable directory reports failure.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.delete()) {
                    res = true;
                }
            }
        }
        if (res) {
            view.showCleanSuccess();
        } else {
            view.showCleanFailure();
        }
    }
}
