/*
 * Supplies one ImageDetailFragment per image path to PicCusInfoActivity's pager, passing the
 * showIndicator flag to each. Replacing the paths through setImagePaths refreshes the pager.
 */
package com.talnodex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talnodex.widget.ImageDetailFragment;

import java.util.ArrayList;

class PicCusInfoPagerAdapter extends FragmentStatePagerAdapter {

    final PicCusInfoActivity activity;


    public ArrayList<String> imagePaths;
    public boolean showIndicator = false;

    public PicCusInfoPagerAdapter(PicCusInfoActivity activity, FragmentManager fm,
                                  ArrayList<String> imgUrls, boolean showIndi) {
        super(fm);
        this.activity = activity;
        this.imagePaths = imgUrls;
        this.showIndicator = showIndi;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Fragment getItem(int position) {
        String url = imagePaths.get(position);
        return ImageDetailFragment.newInstance(url, showIndicator);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
        // new path list shows in place of old fragments.
        return POSITION_NONE;
    }

}
