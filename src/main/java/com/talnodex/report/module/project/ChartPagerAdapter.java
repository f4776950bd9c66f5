/*
 * Supplies the two pages of the chart pager and stores each page fragment it creates on the owning
 * ProjectReportChartFragment, so that fragment can reach its grid and list pages directly.
 */
package com.talnodex.report.module.project;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnodex.StringResources;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.waiqin.R;

class ChartPagerAdapter extends FragmentPagerAdapter {
    final ProjectReportChartFragment fragment;

    public ChartPagerAdapter(ProjectReportChartFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment and overwrites the matching field. FragmentPagerAdapter
        // calls this only when it has no fragment yet for the position. Position 0 is the grid,
        // and every other position is the list.
        BaseFragment f = null;
        if (position == 0) {
            fragment.gridFragment = new ScheduleGridFragment();
            f = fragment.gridFragment;
        } else {
            fragment.listFragment = new ScheduleListFragment();
            f = fragment.listFragment;
        }
        return f;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;

        // Position 1 gets a literal title, while 0 and any other position share the string
        // resource.
        switch (position) {
            case 0:
                title = StringResources.getString(R.string.liebiao);
                break;
            case 1:
                title = "Grid";
                break;
            default:
                title = StringResources.getString(R.string.liebiao);
        }

        return title;
    }
}
