package com.ellaza.android.mapbarmap.util;

import android.os.AsyncTask;

/**
 * Refreshes a cached MAC from the hardware and stores what it reads, skipping a null result.
 */
class ReaderMacFromDeviceTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		String mac = AndroidUtil.getMacFromDeviceInBackground();
		if (mac == null) {
			return null;
		}
		if (AndroidUtil.isReaderMac()) {
			// getMAC() is non-null here because isReaderMac implies the MAC was initialised when
			// no IMEI exists.
			if (AndroidUtil.getMAC().equals(mac)) {
				AndroidUtil.saveMacInfo(mac, false);
			} else {
				AndroidUtil.saveMacInfo(mac, false);
				if (AndroidMACTask.mMACChangeListener != null) {
					AndroidMACTask.mMACChangeListener.onMACChanged(true,
							mac);
				}
			}
		}else {
			AndroidUtil.saveMacInfo(mac, false);
		}
		return null;
	}

}
