/*
 * Feeds a ViewPager 1000 CalendarFragment pages, each created from its position and the mode and
 * read-only flag fixed at construction.
 */
package com.talnodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talnodex.activity.CalendarFragment;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    private CalendarFragment currentFragment;

    private int mode = 0;
    private boolean readOnly;

    public CalendarPagerAdapter(FragmentManager fm, int mode, boolean readOnly) {
        super(fm);
        this.mode = mode;
        this.readOnly = readOnly;
    }

    @Override
    public Fragment getItem(int position) {
        CalendarFragment fragment = (CalendarFragment) CalendarFragment.newInstance(position, mode, readOnly);
        // Position 500 is the middle of the 1000 pages, and only the fragment created for it is
        // kept in currentFragment.
        if (position == 500) {
            currentFragment = fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 1000;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager re-create every page after notifyDataSetChanged instead of
        // reusing fragments it already holds.
        return POSITION_NONE;
    }
}
