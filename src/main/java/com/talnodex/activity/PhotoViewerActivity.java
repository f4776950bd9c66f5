/*
 * Pages through photos whose URLs arrive as one comma-separated "urls" extra, starting at the URL
 * given in "select_url". A text indicator shows the page count, and a back button closes the
 * screen. The pager adapter receives the list and a fixed non-editable flag, and
 * PhotoViewerPageListener is attached to follow page changes.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.adapter.PhotoPagerAdapter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.HackyViewPager;

import java.util.Arrays;
import java.util.List;

public class PhotoViewerActivity extends UserTrackActivity {
	
	private static final String TAG = PhotoViewerActivity.class
			.getCanonicalName();
	
	HackyViewPager viewPager;
	TextView indicator;
	private ImageView backButton;
	
	private int currentPosition;
	private boolean editable = false;
	
	private PhotoPagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_viewer);
		String urls = getIntent().getStringExtra("urls");
		String selectUrl = getIntent().getStringExtra("select_url");
		// The "urls" extra is required. Splitting on commas means a URL that contains a comma
		// becomes two entries.
		List<String> list = Arrays.asList(urls.split(","));
		// indexOf gives -1 when select_url is not in the list; ViewPager treats a negative item as
		// the first page.
		currentPosition = list.indexOf(selectUrl);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), list, editable);
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		CharSequence text = getString(R.string.viewpager_indicator, 1,
				viewPager.getAdapter().getCount());
		indicator.setText(text);
		backButton = (ImageView) findViewById(R.id.btn_image_detail_back);
		backButton.setOnClickListener(new PhotoViewerCloseListener(this));
		// Update the counter when the position changes

		viewPager
				.addOnPageChangeListener(new PhotoViewerPageListener(this));
		// A saved position, when present, overrides the one derived from select_url.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt("state_position");
		}
		viewPager.setCurrentItem(currentPosition);
	}
}
