/*
 * Supplies one ImageDetailFragment per image path to a state-saving pager and records each new
 * fragment in the activity's map, keyed by position. Replacing the path list redraws the pager.
 */
package com.talnodex.camera;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talnodex.widget.ImageDetailFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ImagePagerFragmentAdapter extends FragmentStatePagerAdapter {
    public ArrayList<String> imagePaths;
    public boolean zoomable = false;
    final ImagePagerActivity activity;

    public ImagePagerFragmentAdapter(ImagePagerActivity activity, FragmentManager fm, ArrayList imagePaths, boolean isZoomAble) {
        super(fm);
        this.activity = activity;
        this.imagePaths = imagePaths;
        zoomable = isZoomAble;
    }

    public void setImagePaths(ArrayList<String> paths) {
        this.imagePaths = paths;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero pages.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public Fragment getItem(int position) {
        String url = imagePaths.get(position);
        ImageDetailFragment f = ImageDetailFragment.newInstance(url, zoomable);
        // Weak references let the map point at live fragments without keeping discarded pages in
        // memory.
        activity.fragmentRefs.put(position, new WeakReference<ImageDetailFragment>(f));
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, so a new path list is
        // shown fresh.
        return POSITION_NONE;
    }
}
