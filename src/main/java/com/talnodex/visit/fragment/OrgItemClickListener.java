/*
 * Reacts to a tap on a group in the left filter list: it logs a click event for two specific group
 * names, then shows that group's items in the right list.
 */
package com.talnodex.visit.fragment;

import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.customernew.entity.FilterGroup;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class OrgItemClickListener implements OnOrgItemSelectedListener {
    final ScheduleOrgFilterFragment fragment;

    OrgItemClickListener(ScheduleOrgFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrgItemSelected(View view, int position, FilterGroup group) {
        if(StringResources.getString(R.string.xuanzeyuangong).equals(group.getName())) {
            UserTrack.trackClick("xzyg");
        } else if(StringResources.getString(R.string.gongzuoleixing).equals(group.getName())) {
            UserTrack.trackClick("gzlx");
        }

        // The left adapter is redrawn before the right adapter is given the tapped group's items
        // and redrawn as well.
        this.fragment.leftAdapter.notifyDataSetChanged();
        this.fragment.rightAdapter.setItems(group.getFilterItems());
        this.fragment.rightAdapter.notifyDataSetChanged();
    }
}
