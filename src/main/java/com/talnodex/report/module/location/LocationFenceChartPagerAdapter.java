/*
 * Supplies the pages of a location report chart as fragments, one set per report type, and later
 * pushes the report data into them. The constructor first clears the fragment manager. It then
 * builds a fixed list of list and grid fragments whose arguments carry a list-type code and, for
 * some pages, a date taken from the host fragment's report filter. bindData must receive the
 * report class that matches the type, because its indices and casts rely on the order the
 * constructor used. getItem and getCount serve the pager directly from that list.
 */
package com.talnodex.report.module.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.report.entity.fence.LocationReport;
import com.talnodex.report.entity.trajectory.LocationTrajectoryReport;
import com.talnodex.report.module.ReportFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class LocationFenceChartPagerAdapter extends FragmentPagerAdapter {
    /**
     * Report type given at construction, from 1 to 4. Any other value leaves the page list empty,
     * so the pager has no pages and bindData does nothing.
     */
    private int fenceType;
    final LocationFenceChartFragment chartFragment;
    private ArrayList<BaseFragment> fragments = new ArrayList();

    public LocationFenceChartPagerAdapter(LocationFenceChartFragment fragment, FragmentManager manager, int type) {
        super(manager);
        this.chartFragment = fragment;
        // Every fragment the manager already holds is removed in one transaction, with null
        // entries skipped. A FragmentPagerAdapter reuses a fragment it finds under its own tag, so
        // this makes the pager ask getItem for the fresh fragments built below.
        List existingFragments = manager.getFragments();
        if (existingFragments != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            Iterator iterator = existingFragments.iterator();

            while(iterator.hasNext()) {
                Fragment existing = (Fragment)iterator.next();
                if (existing != null) {
                    transaction.remove(existing);
                }
            }

            transaction.commit();
        }

        this.fenceType = type;
        this.fragments.clear();
        LocationFenceListFragment listFragment;
        Bundle args;
        // Type 1 gives two dated lists, codes 100 and 101. Type 2 gives list 104 and grid 1, with
        // no date. Type 3 gives dated lists 102 and 103 and grid 2. Type 4 gives list 105 and grid
        // 2, with no date.
        switch(this.fenceType) {
            case 1:
                listFragment = new LocationFenceListFragment();
                args = new Bundle();
                args.putInt("locationFenceType", 100);
                args.putString("locationFenceDate", this.getFenceDate(fragment.reportFilter));
                listFragment.setArguments(args);
                this.fragments.add(listFragment);
                listFragment = new LocationFenceListFragment();
                args = new Bundle();
                args.putInt("locationFenceType", 101);
                args.putString("locationFenceDate", this.getFenceDate(fragment.reportFilter));
                listFragment.setArguments(args);
                this.fragments.add(listFragment);
                break;
            case 2:
                listFragment = new LocationFenceListFragment();
                args = new Bundle();
                args.putInt("locationFenceType", 104);
                listFragment.setArguments(args);
                this.fragments.add(listFragment);
                LocationFenceGridFragment fenceGrid = new LocationFenceGridFragment();
                Bundle fenceGridArgs = new Bundle();
                fenceGridArgs.putInt("locationFenceType", 1);
                fenceGrid.setArguments(fenceGridArgs);
                this.fragments.add(fenceGrid);
                break;
            case 3:
                listFragment = new LocationFenceListFragment();
                args = new Bundle();
                args.putInt("locationFenceType", 102);
                args.putString("locationFenceDate", this.getFenceDate(fragment.reportFilter));
                listFragment.setArguments(args);
                this.fragments.add(listFragment);
                listFragment = new LocationFenceListFragment();
                args = new Bundle();
                args.putInt("locationFenceType", 103);
                args.putString("locationFenceDate", this.getFenceDate(fragment.reportFilter));
                listFragment.setArguments(args);
                this.fragments.add(listFragment);
                LocationFenceGridFragment trajectoryGrid = new LocationFenceGridFragment();
                Bundle trajectoryGridArgs = new Bundle();
                trajectoryGridArgs.putInt("locationFenceType", 2);
                trajectoryGrid.setArguments(trajectoryGridArgs);
                this.fragments.add(trajectoryGrid);
                break;
            case 4:
                listFragment = new LocationFenceListFragment();
                args = new Bundle();
                args.putInt("locationFenceType", 105);
                listFragment.setArguments(args);
                this.fragments.add(listFragment);
                LocationFenceGridFragment offlineGrid = new LocationFenceGridFragment();
                Bundle offlineGridArgs = new Bundle();
                offlineGridArgs.putInt("locationFenceType", 2);
                offlineGrid.setArguments(offlineGridArgs);
                this.fragments.add(offlineGrid);
        }

    }

    /**
     * Data whose class does not match the type is ignored without error.
     */
    public void bindData(Object data) {
        // Each case fills pages in the order the constructor created them; for type 3, the normal,
        // partial and no-trajectory entries go to pages 0, 1 and 2.
        switch (this.fenceType) {
            case 1:
                if (data instanceof LocationReport) {
                    LocationReport report = (LocationReport) data;
                    ((LocationFenceListFragment) this.fragments.get(0)).setItems(report.getAbnormalLocationInfo());
                    ((LocationFenceListFragment) this.fragments.get(1)).setItems(report.getNormalLocationInfo());
                }
                break;
            case 2:
                if (data instanceof LocationReport) {
                    LocationReport report = (LocationReport) data;
                    ((LocationFenceListFragment) this.fragments.get(0)).setItems(report.getAbnormalLocationInfo());
                    ((LocationFenceGridFragment) this.fragments.get(1)).setItems(report.getNormalLocationInfo());
                }
                break;
            case 3:
                if (data instanceof LocationTrajectoryReport) {
                    LocationTrajectoryReport report = (LocationTrajectoryReport) data;
                    ((LocationFenceListFragment) this.fragments.get(0)).setItems(report.getNormalTrajectoryInfo());
                    ((LocationFenceListFragment) this.fragments.get(1)).setItems(report.getPartialTrajectoryInfo());
                    ((LocationFenceGridFragment) this.fragments.get(2)).setItems(report.getNoTrajectoryInfo());
                }
                break;
            case 4:
                if (data instanceof LocationTrajectoryReport) {
                    LocationTrajectoryReport report = (LocationTrajectoryReport) data;
                    // Employees with no trajectory and with partial trajectory are merged into one
                    // new list and ordered by offline time, longest first, before they reach the
                    // list page; the normal ones fill the grid.
                    List sorted = new ArrayList();
                    sorted.addAll(report.getNoTrajectoryInfo());
                    sorted.addAll(report.getPartialTrajectoryInfo());
                    Collections.sort(sorted, new OfflineTimeComparator(this));
                    ((LocationFenceListFragment) this.fragments.get(0)).setItems(sorted);
                    ((LocationFenceGridFragment) this.fragments.get(1)).setItems(report.getNormalTrajectoryInfo());

                }
                break;
        }

    }

    /**
     * Turns the filter's time choice into a yyyy-MM-dd day string. Today and yesterday come from
     * the device clock in the default time zone, and a picked day returns the stored history day.
     * A null filter or any other time choice returns null, which the list fragment then receives
     * as its date argument.
     */
    private String getFenceDate(ReportFilter filter) {
        String fenceDate = null;
        if (filter != null) {
            if (filter.time == ReportFilter.TODAY) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                fenceDate = sdf.format(calendar.getTime());
            } else if (filter.time == ReportFilter.YEST) {
                Calendar calendar = Calendar.getInstance();
                // Field 5 is Calendar.DATE, so this steps back one day across month and year ends;
                // for example, the first of a month becomes the last day of the month before.
                calendar.add(5, -1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                fenceDate = sdf.format(calendar.getTime());
            } else if (filter.time == ReportFilter.SELECT_DAY) {
                fenceDate = filter.history_day;
            }
        }

        return fenceDate;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns null instead of throwing.
        return this.fragments.size() > position ? this.fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
