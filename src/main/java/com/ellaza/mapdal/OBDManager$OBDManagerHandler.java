/*
 * Handler through which the heartbeat thread and the receiver deliver events. It passes each
 * message's what and obj to OBDManager.callback on the handler's looper thread. The manager is
 * held weakly, so once it is collected, messages are silently dropped.
 */
package com.ellaza.mapdal;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/** 将消息转发给OBDManager的监听器 */
final class OBDManager$OBDManagerHandler extends Handler {
	WeakReference<OBDManager> mOBDManager = null;
	
	public OBDManager$OBDManagerHandler(OBDManager obdManager) {
		mOBDManager = new WeakReference<OBDManager>(obdManager);
	}
	
	@Override
	public void handleMessage(Message msg) {
		OBDManager obdManager = mOBDManager.get();
		if (obdManager != null) {
			obdManager.callback(msg.what, msg.obj);
		}
	}
}
