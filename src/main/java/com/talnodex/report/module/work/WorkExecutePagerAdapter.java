/*
 * Supplies the two pages of the work report pager and writes each created page back into the
 * parent fragment's fields.
 */
package com.talnodex.report.module.work;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class WorkExecutePagerAdapter extends FragmentPagerAdapter {

    final WorkExecuteBarFragment fragment;

    public WorkExecutePagerAdapter(WorkExecuteBarFragment fragment,
                                   FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        // Each call makes a new instance and overwrites the parent's field, so the parent talks to
        // the latest page built. Position 0 is the list; any other position is the grid.
        if (position == 0) {
            fragment.listFragment = WorkExecuteBarListFragment.newInstance();
            f = fragment.listFragment;
        } else {
            fragment.gridFragment = WorkExecuteBarGridFragment.newInstance();
            f = fragment.gridFragment;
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
        // Page 1 uses the literal "Grid"; 0 and any other position use the liebiao resource
        // string.
        switch (position) {
            case 0:
                title = StringResources.getString(R.string.liebiao);
                break;
            case 1:
                title = "Grid";
                break;
            default:
                title = StringResources.getString(R.string.liebiao);
                break;
        }
        return title;
    }
}
