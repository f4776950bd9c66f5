/*
 * Shows a pager of customer image paths from the "image_urls" extra, opening at "image_index". It
 * keeps parallel records of deleted images and hands them back to the caller. Leaving by the back
 * button or back key sets result code 2 with "index" and "path" arrays before finishing.
 * currentIndex is package-visible and is not assigned in this class; delete reads it to choose the
 * image.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.util.FileUtils2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PicCusInfoActivity extends FragmentActivity implements
		View.OnClickListener {

	private LinearLayout infoLayout;
    private ArrayList<String> imageUrls;
    private PicCusInfoPagerAdapter pagerAdapter;
	private boolean isCancel;
	/**
	 * deletedIndexes and deletedPaths are parallel lists: entry i of each describes the same
	 * deletion. Indexes are positions at the time of deletion, so deleting position 1 twice from
	 * [a,b,c] records 1,1 with paths b,c.
	 */
	private List<Integer> deletedIndexes = new ArrayList<Integer>();
	private List<String> deletedPaths = new ArrayList<String>();

	private String customerId;
	private String customerName;
	
	HackyViewPager viewPager;
	TextView indicator;
	private ImageView backButton;
	private int startIndex;
	int currentIndex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_cus_info);
		// 开始显示的图片下标
		startIndex = getIntent().getIntExtra("image_index", 0);
		String urls[] = getIntent().getStringArrayExtra("image_urls");
		isCancel = getIntent().getBooleanExtra("isCancel", false);
		customerId = getIntent().getStringExtra("customer_id");
		customerName = getIntent().getStringExtra("customer_name");
		imageUrls = new ArrayList<String>();

		// The "image_urls" extra is required; a missing array throws here.
		for (int i = 0; i < urls.length; i++) {
			imageUrls.add(urls[i]);
		}
		backButton = (ImageView) findViewById(R.id.btn_image_detail_back);
		backButton.setOnClickListener(this);
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		pagerAdapter = new PicCusInfoPagerAdapter(this, getSupportFragmentManager(), imageUrls, isCancel);
		viewPager.setAdapter(pagerAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		CharSequence text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
		indicator.setText(text);
		infoLayout = (LinearLayout) findViewById(R.id.ll_info);
		infoLayout.setOnClickListener(this);
		// 页面监听
		viewPager.setOnPageChangeListener(new PicCusInfoPageListener(this));
		// Restores the page written by onSaveInstanceState under the same key.
		if (savedInstanceState != null) {
			startIndex = savedInstanceState.getInt("STATE_POSITION");
		}
		viewPager.setCurrentItem(startIndex);
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves only the current page, under the key onCreate reads back.
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}

	/**
	 * Reuses the launching intent as the result and copies both lists into arrays in their
	 * recorded order. It must run before finish for the caller to receive it.
	 */
	private void returnDeletedResult() {
		Intent intent = getIntent();
		int[] index = new int[deletedIndexes.size()];
		String[] path = new String[deletedPaths.size()];
		for (int i = 0; i < index.length; i++) {
			index[i] = deletedIndexes.get(i);
		}
		for (int i = 0; i < path.length; i++) {
			path[i] = deletedPaths.get(i);
		}
		intent.putExtra("index", index);
		intent.putExtra("path", path);
		setResult(2, intent);
	}

	/**
	 * Delete current image
	 */
	private void delete() {
		
		if (imageUrls.size() == 0) {
			imageUrls = null;
		} else {
			// The index is recorded before the removal, so it refers to the list as it was before
			// this deletion.
			deletedIndexes.add(currentIndex);
			deletedPaths.add(imageUrls.get(currentIndex));
			FileUtils2.deleteFile(imageUrls.get(currentIndex));
			imageUrls.remove(currentIndex);
		}
		pagerAdapter.setImagePaths(imageUrls);
		// Shows 0 of 0 when no images are left, otherwise currentIndex + 1 of the new count; for
		// example, currentIndex 2 with 4 images left gives 3 and 4.
		CharSequence text = getString(R.string.viewpager_indicator,
				viewPager.getAdapter().getCount() == 0 ? 0 : currentIndex + 1,
				viewPager.getAdapter().getCount());
		indicator.setText(text);
		// When the last image is gone, the deletions are returned and the screen closes.
		if (viewPager.getAdapter().getCount() == 0) {
			returnDeletedResult();
			finish();
		}
	}
	

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v.getId() == R.id.btn_image_detail_back) {
			returnDeletedResult();
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so only the back key is handled here,
		// and it always reports deletions before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnDeletedResult();
			finish();
		}
		return false;
	}

}
