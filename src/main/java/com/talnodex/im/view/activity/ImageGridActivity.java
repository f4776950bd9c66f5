/*
 * Hosts ImageGridFragment full-screen so the user can pick or record a local video to send. The
 * fragment is added only when none with the tag exists, because after recreation the fragment
 * manager restores it and a second add would stack another grid.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * @Description 发送本地视频时显示相应相册界面
 */
public class ImageGridActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tag = "ImageGridActivity";
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentByTag(tag) == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, new ImageGridFragment(), tag);
			ft.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
