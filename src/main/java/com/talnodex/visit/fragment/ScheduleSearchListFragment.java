/*
 * Hosts a header list of schedule search results backed by ScheduleSearchAdapter, which is handed
 * this fragment when it is built. Titles, the item listener and pageFlag are kept in
 * package-visible fields next to the adapter. refresh only redraws the current rows.
 */
package com.talnodex.visit.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.visit.widget.headerlistview.HeaderListView;
import com.talnodex.waiqin.R;

public class ScheduleSearchListFragment extends BaseMainFragment {
    private HeaderListView listView;
    private ScheduleSearchAdapter adapter;
    OnScheduleItemSelectedListener listener;
    SparseArray titles;
    /**
     * Holds the DateFormatHelper.dpToPx result for 5.0F, set in onCreateView; it stays 0 until
     * then.
     */
    int pageFlag = 0;

    public void setTitles(SparseArray titles) {
        this.titles = titles;
    }

    /**
     * Keys 1 to 4 map to their title strings, and any other key gives an empty string.
     */
    public String getTitle(int key) {
        return key == 1 ? StringResources.getString(R.string.richeng) : (key == 2 ? StringResources.getString(R.string.zhixingren) : (key == 3 ? StringResources.getString(R.string.huibaoneirong) : (key == 4 ? StringResources.getString(R.string.richengmiaoshu) : "")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.pageFlag = DateFormatHelper.dpToPx(SOSApplication.getAppContext(), 5.0F);
        this.listView = new HeaderListView(this.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.listView.setLayoutParams(params);
        this.listView.setBackgroundColor(this.getContext().getResources().getColor(R.color.white));
        // The list is marked as having no further pages.
        this.listView.setHasMore(false);
        this.adapter = new ScheduleSearchAdapter(this);
        this.listView.setAdapter(this.adapter);
        return this.listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The divider is removed once the activity is created and the list exists: a color-0
        // drawable and zero height leave the rows flush.
        this.listView.getListView().setDivider(new ColorDrawable(0));
        this.listView.getListView().setDividerHeight(0);
    }

    /**
     * Redraws from the adapter's current data without loading anything.
     */
    public void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    public void setListener(OnScheduleItemSelectedListener listener) {
        this.listener = listener;
    }
}
