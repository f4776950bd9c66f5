/*
 * Plain settings for ImageCache, with the memory cache size kept in kilobytes.
 */
package com.talnodex.im.util;

/**
 存储参数信息设置以及缓存信息
 **/
public class ImageCacheParams {

    public int memCacheSize = 1024 * 5; // 5MB 内存
    //  默认压缩质量
    public int compressQuality = 70;
    // 默认内存缓存启用
    public boolean memCacheEnabled = true;
    // 默认磁盘缓存
    public boolean diskCacheEnabled = false;

    /**
     * 设置缓存大小内存最大内存应用使用
     */
    public void setMemCacheSizePercent(float percent) {
        if (percent < 0.01f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.01 and 0.8 (inclusive)");
        }
        // Example: 0.25 with a 64 MB heap limit gives 0.25 × 67108864 / 1024 = 16384 KB.
        memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }
}
