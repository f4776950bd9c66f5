/*
 * Pages through photo paths in a ViewPager, making a new PhotoViewerDetailFragment for each path
 * with the showOriginal flag. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged drops and recreates all pages, so the shown pages follow a changed path
 * list.
 */
package com.talnodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talnodex.fragment.PhotoViewerDetailFragment;

import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> paths;
    private boolean showOriginal;

    public PhotoPagerAdapter(FragmentManager fm, List<String> paths, boolean showOriginal) {
        super(fm);
        this.paths = paths;
        this.showOriginal = showOriginal;
    }

    @Override
    public Fragment getItem(int i) {
        PhotoViewerDetailFragment fragment = PhotoViewerDetailFragment.newInstance(paths.get(i), showOriginal);
        return fragment;
    }

    @Override
    public int getCount() {
        return paths != null ? paths.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
