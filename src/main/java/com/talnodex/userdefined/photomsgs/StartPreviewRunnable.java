/*
 * Delayed task that restarts the camera preview after a save; the null check covers a camera that
 * onPause released before this runs.
 */
package com.talnodex.userdefined.photomsgs;

class StartPreviewRunnable implements Runnable {

	final PictureSavingCallback owner;
	
	StartPreviewRunnable(PictureSavingCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.activity.camera != null) {
			owner.activity.camera.startPreview();
		}
		return;
	}
}
