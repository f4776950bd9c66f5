package com.ellaza.mapdal;

/**
 * Thrown when an SDK object (MapRenderer, PoiQuery, GpsTracker...) is built before NativeEnv has
 * been initialised.
 */
public class InitializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InitializationException(String message) {
		super(message);
	}
}
