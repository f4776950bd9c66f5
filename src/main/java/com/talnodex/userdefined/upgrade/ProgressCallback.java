/*
 * UpgradeDownloadThread calls onProgress with the downloaded bytes divided by the total size.
 */
package com.talnodex.userdefined.upgrade;

/**
 * <p/>
 * 描述：更新文件下载进度回调
 */
public interface ProgressCallback {
    void onProgress(float percent);
    void onPercent(int percent);
}
