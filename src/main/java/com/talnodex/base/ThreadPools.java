/*
 * Creates three static executors when the class loads: a cached pool that grows as needed, a
 * two-thread IO pool, and a one-thread serial pool. Tasks on the serial pool run one at a time in
 * submission order.
 */
package com.talnodex.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池 工具类
 */
public class ThreadPools {
    // 快速线程池
    private static ExecutorService cachedPool = Executors.newCachedThreadPool();
    // IO线程池
    private static ExecutorService ioPool = Executors.newFixedThreadPool(2, new IoThreadFactory());
    // 串行任务线程池
    private static ExecutorService serialPool = Executors.newFixedThreadPool(1, new SerialThreadFactory());

    public static ExecutorService getCachedPool() {
        return cachedPool;
    }

    public static ExecutorService getSerialPool() {
        return serialPool;
    }
}
