package com.talnodex.base;

import java.util.concurrent.ExecutorService;

/**
 * The executor that runs work off the main thread: the app's cached pool
 * ({@link ThreadPools#getCachedPool()}).
 */
public class BackgroundExecutor {

	public static ExecutorService getExecutor() {
		return ThreadPools.getCachedPool();
	}
}
