/*
 * Runs on the UI thread after a successful avatar upload. It reloads the current user's avatar
 * into the photoView of UserEditActivity, using that activity's application context.
 */
package com.talnodex.usercenter.activity;

import com.talnodex.util.AvatarHelper;

class UpdatePhotoTask  implements Runnable{
	final PhotoUploadCallback callback;

	UpdatePhotoTask(PhotoUploadCallback photoUploadCallback) {
		callback = photoUploadCallback;
	}

	@Override
	public void run() {

		AvatarHelper.showSelfAvatar(callback.activity.appContext,callback.activity.photoView );

	}

}
