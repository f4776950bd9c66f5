/*
 * Receives the messages CallbackTask posts and starts a network download for each; if
 * createTaskUseNet returns false, the downloader moves on to its next task.
 */
package com.ellaza.mapdal;

import android.os.Handler;
import android.os.Message;

class MapURLDownloader$WGetHandler extends Handler {
	MapURLDownloader$WGetHandler() {
	}

	@Override
	public void handleMessage(Message msg) {
		MapURLDownloader$WGetHandlerData wGetData = (MapURLDownloader$WGetHandlerData) msg.obj;
		boolean invoked = wGetData.downloader.createTaskUseNet(
				wGetData.requestData, false);
		if (!invoked) {
			wGetData.downloader.doNextTask();
		}
	}
}
