/*
 * Pages through image paths, creating one ImageDetailFragment per path with the shared editable
 * flag.
 */
package com.talnodex.work.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.talnodex.widget.ImageDetailFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private List<String> paths;
    private boolean editable;

    public ImagePagerAdapter(FragmentManager fm, List<String> paths, boolean editable) {
        super(fm);
        this.paths = paths;
        this.editable=editable;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageDetailFragment.newInstance(paths.get(position),editable);
    }

    @Override
    public int getCount() {
        return paths != null ? paths.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so setPaths
        // also updates pages already on screen.
        return PagerAdapter.POSITION_NONE;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }
}
