/*
 * Base for server-side tasks: holds the context, the shared DbOperator instance and an optional
 * Callback for results.
 */
package com.talnodex.server;

import android.content.Context;

import com.talnodex.util.database.DbOperator;

public abstract class BaseServerTask {
	public Context context;
	public DbOperator database;
	/**
	 * May be null until setListener is called. Callers check it before reporting.
	 */
	public Callback listener;

	public void setListener(Callback callback) {
		listener = callback;
	}

	public BaseServerTask(Context context) {
		this.context = context;
		database = DbOperator.getInstance(context);
	}
}
