/*
 * Callback that MapRenderer.commitDrawTransaction runs while holding NativeEnv.SyncObject,
 * receiving the renderer and a context.
 */
package com.ellaza.map;

public interface MapRenderer$DrawTransaction {	
	public void doTransaction(MapRenderer mapRenderer, Object context);
}
