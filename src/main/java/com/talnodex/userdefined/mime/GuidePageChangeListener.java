/*
 * Keeps PageViewDialogActivity's indicator dots in step with its ViewPager: when a page is
 * selected, that page's dot gets the slider_current background and every other dot gets
 * slider_default, relying on one dot per page at matching indexes.
 */
package com.talnodex.userdefined.mime;

import android.support.v4.view.ViewPager;

import com.talnodex.waiqin.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	GuidePageChangeListener(PageViewDialogActivity activity) {
		super();
		this.activity = activity;
	}

	final PageViewDialogActivity activity;

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[position].setBackgroundResource(R.drawable.slider_current);
			if (position != i) {
				activity.dots[i].setBackgroundResource(R.drawable.slider_default);
			}
		}
	}
}
