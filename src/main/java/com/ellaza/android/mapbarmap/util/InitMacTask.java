/*
 * Reads the hardware MAC with up to 100 polls and reports it to the change listener, with cache
 * flag false, only when that MAC serves as the identifier.
 */
package com.ellaza.android.mapbarmap.util;

import android.os.AsyncTask;

class InitMacTask extends AsyncTask<Void, Void, Void> {
	@Override
	protected Void doInBackground(Void... params) {
		boolean result = AndroidUtil.initMACdoInBackground();
		if (result) {
			if (AndroidUtil.isReaderMac()) {
				if (AndroidMACTask.mMACChangeListener != null) {
					AndroidMACTask.mMACChangeListener.onMACChanged(false, AndroidUtil.getMACSource());
				}
			}
		}
		return null;
	}
	

}
