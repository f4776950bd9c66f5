/*
 * Runs after a failed avatar upload and shows the touxiangshangchuanshibai string as a toast on
 * UserEditActivity, going through showToastOnUiThread.
 */
package com.talnodex.usercenter.activity;

import com.talnodex.StringResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class UploadFailTask implements Runnable {

	final PhotoUploadCallback callback;

	UploadFailTask(PhotoUploadCallback photoUploadCallback) {
		callback = photoUploadCallback;
	}

	@Override
	public void run() {
		ToastUtil.showToastOnUiThread(callback.activity,
				StringResources.getString(R.string.touxiangshangchuanshibai));
	}
}
