/*
 * Background task that runs a cache operation chosen by the Integer code passed to execute; code 0
 * clears the loader's memory cache, any other code returns without work.
 */
package com.talnodex.im.utils;

/**
 * 清除图片异步操作
 */

public class CacheClearTask extends AsyncTaskBase {

	final AsyncImageLoader owner;

	protected CacheClearTask(AsyncImageLoader loader) {
		super();
		owner = loader;
	}

	@Override
	protected Object runInBackground(Object[] params) {
		return runTask(params);
	}

	protected Void runTask(Object... params) {
		switch ((Integer) params[0]) {
		case 0:
			owner.clearMemoryCache();
			break;
		default:
			break;
		}
		return null;
	}
}
