/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, which keeps pages
 * it has created in the FragmentManager.
 */
package com.talnodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
	private List<? extends Fragment> fragments = null;

	public FragmentListPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);

		// A null list becomes an empty one, so getCount returns 0.
		if (fragments != null)
			this.fragments = fragments;
		else
			this.fragments = new ArrayList<Fragment>();
	}

	@Override
	public Fragment getItem(int position) {
		// Positions past the end return null instead of throwing.
		if (position < fragments.size()) {
			return fragments.get(position);
		}

		return null;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
