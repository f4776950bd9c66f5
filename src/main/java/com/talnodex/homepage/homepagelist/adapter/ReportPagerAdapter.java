package com.talnodex.homepage.homepagelist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the home report carousel: one report fragment per subscribed report. The list is
 * owned by the home page, which rebuilds it and calls notifyDataSetChanged; every page is then
 * made again.
 */
public class ReportPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public ReportPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
