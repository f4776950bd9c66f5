/*
 * Click handler set on each page image of PhotoPagerAdapter; a tap is forwarded to the viewing
 * activity's onPhotoTap.
 */
package com.talnodex.userdefined.photomsgs;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PhotoPageClickListener implements OnClickListener {
	final PhotoPagerAdapter owner;
	PhotoPageClickListener(PhotoPagerAdapter owner) {
		this.owner = owner;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		owner.activity.onPhotoTap();
	}
}
