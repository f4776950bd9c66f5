/*
 * Drives the two-step rectangle flash of RectView with delayed messages: 0x32 holds the white
 * phase for two 300 ms ticks, then switches to green and posts 0x33, which hides both after two
 * more ticks.
 */
package com.talnodex.camera;

import android.os.Handler;
import android.os.Message;

class RectAnimationHandler extends Handler {

	final RectView rectView;

	RectAnimationHandler(RectView rectView) {
		this.rectView = rectView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Invalidating first redraws the view with the flags as they were before this step.
		rectView.invalidate();
		switch (msg.what) {
			case 0x32:
				rectView.state++;
				if (rectView.state < 2) {
					rectView.handler.sendEmptyMessageDelayed(0x32, 300);
				} else {
					rectView.showWhiteRect = false;
					rectView.showGreenRect = true;
					rectView.handler.sendEmptyMessageDelayed(0x33, 300);
					rectView.state = 0;
				}
				break;
			case 0x33:
				rectView.state++;
				if (rectView.state < 2) {
					rectView.handler.sendEmptyMessageDelayed(0x33, 300);
				} else {
					rectView.showWhiteRect = false;
					rectView.showGreenRect = false;
					rectView.state = 0;
				}
				break;
		}
	}
}
