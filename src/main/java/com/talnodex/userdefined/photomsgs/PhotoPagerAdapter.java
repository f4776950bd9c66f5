/*
 * Pager adapter for PhotoViewsActivity that shows one full-size ImageView per local file path. It
 * loads each image through the global image loader and sends taps back to the activity.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.talnodex.application.SOSApplication;

import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {

    final PhotoViewsActivity activity;
	
    private Context context;
    private ArrayList<String> imagePaths;

    public PhotoPagerAdapter(PhotoViewsActivity activity, Context context, ArrayList imagePaths) {
        super();
        this.activity = activity;
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(this.context);
        view.setScaleType(ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        SOSApplication.getGlobalImageLoader().displayImage("file://" + imagePaths.get(position), view);
        container.addView(view, params);
        view.setOnClickListener(new PhotoPageClickListener(this));
        return view;
    }

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so
		// removing a path from the list takes effect at once.
		return POSITION_NONE;  
	}
}
