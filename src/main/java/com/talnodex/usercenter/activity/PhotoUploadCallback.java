/*
 * Relays the result of an avatar upload started by UserEditActivity onto its UI thread. Success
 * redraws the avatar through UpdatePhotoTask; failure shows a toast through UploadFailTask.
 */
package com.talnodex.usercenter.activity;

import com.talnodex.util.HeadUploadListener;

class PhotoUploadCallback implements HeadUploadListener {
	final UserEditActivity activity;

	PhotoUploadCallback(UserEditActivity userEditActivity) {
		activity = userEditActivity;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new UpdatePhotoTask(this));
	}

	@Override
	public void onFailure() {
		activity
				.runOnUiThread(new UploadFailTask(this));
	}
}
