/*
 * Shows one image, whose path comes from the launching intent's "imgfilepath" extra, in a pager
 * with no title bar. onCreate wraps that single path in a list for the adapter; onResume calls
 * AppHelper.releaseAppHelper and onPause calls AppHelper.initAppHelper.
 */
package com.talnodex.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talnodex.application.AppHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import com.talnodex.widget.HackyViewPager;

public class CameraDetailActivity extends Activity {

	private List<String> imagePaths;
	private HackyViewPager pager;
	private String imagePath="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView adds content, so
		// this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera_detail);
		// A missing extra gives null, which is still added as the list's only entry.
		imagePath = getIntent().getStringExtra("imgfilepath");
		imagePaths = new ArrayList<String>();

		imagePaths.add(imagePath);
		pager = (HackyViewPager) findViewById(R.id.viewpager_images);
		CameraDetailPagerAdapter adapter = new CameraDetailPagerAdapter(
				imagePaths, getLayoutInflater());
		pager.setAdapter(adapter);

	}
	@Override
	protected void onResume() {
		super.onResume();
		AppHelper.releaseAppHelper(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppHelper.initAppHelper(this);
	}
}
