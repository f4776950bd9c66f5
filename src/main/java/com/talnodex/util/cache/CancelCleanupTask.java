package com.talnodex.util.cache;

/**
 * A custom {@link android.os.AsyncTask}.
 * Cancel the request in background thread safely.
 * 
 */
public abstract class CancelCleanupTask<Params, Progress, Result> extends PoolAsyncTask<Params, Progress, Result> {
	/**
	 * onCancelled runs on the main thread, so the network cancel is moved to its own thread.
	 */
	@Override
	protected void onCancelled(Result result) {
		// Cancel the request in a background thread
		new Thread(new CancelCleanupRunnable(this)).start();
		super.onCancelled(result);
	}
}
