package com.ellaza.android.net;

import android.os.Handler;
import android.os.Looper;

/**
 * A named background task in the style of AsyncTask: doInBackground runs on its own thread (named
 * after the task), then onPostExecute, or onCancelled when the task was cancelled, runs on the main
 * thread.
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {
	private final String mName;
	private volatile boolean mCancelled = false;
	private Thread mThread;

	public AsyncTaskEx(String name) {
		mName = name;
	}

	public abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return mCancelled;
	}

	/**
	 * Marks the task cancelled; with mayInterruptIfRunning the worker thread is interrupted too.
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled = true;
		if (mayInterruptIfRunning && mThread != null) {
			mThread.interrupt();
		}
		return true;
	}

	public final AsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mCancelled) {
							onCancelled();
						} else {
							onPostExecute(result);
						}
					}
				});
			}
		}, mName == null ? "AsyncTaskEx" : mName);
		mThread.start();
		return this;
	}
}
