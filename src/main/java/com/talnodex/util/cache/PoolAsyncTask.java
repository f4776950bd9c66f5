package com.talnodex.util.cache;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

/**
 * A custom {@link android.os.AsyncTask}.
 * 
 */
public abstract class PoolAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	/**
	 * Runs on the shared AsyncTask thread pool instead of the default serial executor, so several
	 * tasks can run at once.
	 */
	@SuppressLint({"NewApi", "unchecked"})
	public void executeOnPool() {
		// No parameters: null, not the empty Object[] a varargs call here would make, which the
		// subclasses' doInBackground(Void...) bridges cannot cast to Void[].
		super.executeOnExecutor(PoolAsyncTask.THREAD_POOL_EXECUTOR, (Params[]) null);
	}
	
	/**
	 * Runs a plain Runnable on the same shared pool that executeOnPool uses.
	 */
	public static void runOnPool(Runnable task) {
		PoolAsyncTask.THREAD_POOL_EXECUTOR.execute(task);
	}
}
