/*
 * Single-method hook through which tasks hand back a result of any type.
 */
package com.talnodex.server;

public interface Callback {
	/**
	 * T is inferred at each call, so implementations receive the object without a fixed type.
	 */
	public <T> void onResult(T obj);
}
