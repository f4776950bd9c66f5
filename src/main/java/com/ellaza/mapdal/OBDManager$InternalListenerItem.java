/*
 * Pairs a registered listener with the userData given at registration. OBDManager.callback passes
 * that userData back on every event, and unregisterListener matches entries by their mListener.
 */
package com.ellaza.mapdal;

final class OBDManager$InternalListenerItem {
	final OBDManager obdManager;
	public OBDManager$Listener mListener = null;
	public Object mUserData = null;

	public OBDManager$InternalListenerItem(OBDManager obdManager, OBDManager$Listener listener, Object userData) {
		this.obdManager = obdManager;
		mListener = listener;
		mUserData = userData;
	}
}
