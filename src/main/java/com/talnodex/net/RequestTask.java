package com.talnodex.net;

import com.loopj.android.http.RequestHandle;

/**
 * Handle of a request sent through {@link AppHttpClient}: lets the caller cancel it and ask whether it
 * has finished. It hands every call on to the loopj handle of the running request.
 */
public class RequestTask extends RequestHandle {

	private final RequestHandle handle;

	public RequestTask(RequestHandle handle) {
		super(null);
		this.handle = handle;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return handle != null && handle.cancel(mayInterruptIfRunning);
	}

	@Override
	public boolean isFinished() {
		return handle == null || handle.isFinished();
	}

	@Override
	public boolean isCancelled() {
		return handle != null && handle.isCancelled();
	}

	@Override
	public boolean shouldBeGarbageCollected() {
		return handle == null || handle.shouldBeGarbageCollected();
	}

	@Override
	public RequestHandle setTag(Object tag) {
		if (handle != null) {
			handle.setTag(tag);
		}
		return this;
	}

	@Override
	public Object getTag() {
		return handle == null ? null : handle.getTag();
	}
}
