/*
 * Pages through a list of local image paths, inflating one image view per page and filling it from
 * the global image loader.
 */
package com.talnodex.camera;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.waiqin.R;

import java.util.List;

public class CameraDetailPagerAdapter extends PagerAdapter {

	private List<String> imagePaths;

	private LayoutInflater inflater;

	public CameraDetailPagerAdapter(List<String> imagePaths,
			LayoutInflater inflater) {
		this.imagePaths = imagePaths;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return this.imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the inflated page view itself as the key object, so an identity
		// comparison is enough here.
		return (arg0 == arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// Inflated without a parent; the next step attaches it to the pager with full-size layout
		// params.
		View view = inflater.inflate(R.layout.camera_detail_item, null);

		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		ImageView photoview = (ImageView) view
				.findViewById(R.id.photoview_item);
		SOSApplication.getGlobalImageLoader().displayImage(
				"file://" + this.imagePaths.get(position), photoview);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}

}
