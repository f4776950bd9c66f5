/*
 * Handles taps on items in the right-hand list of ScheduleOrgFilterFragment. It toggles the item's
 * check flag and keeps the group-wide entries (values "0" and "-1") apart from specific choices.
 * Changes are reported through the fragment's filterListener. A specific value unchecks a checked
 * group-wide entry first, a group-wide entry clears the adapter selection instead, and an
 * employeeCode entry opens the org chooser. The right adapter is redrawn at the end of every tap,
 * whatever branch ran.
 */
package com.talnodex.visit.fragment;

import android.view.View;

import com.talnodex.customernew.entity.FilterItem;
import com.talnodex.visit.activity.ScheduleOrgChooseActivity;

class FilterItemClickListener implements OnCustomerItemSelectedListener {
    final ScheduleOrgFilterFragment fragment;

    FilterItemClickListener(ScheduleOrgFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCustomerItemSelected(View view, int position, FilterItem item) {
        // The toggle comes first, so every branch below sees the new state: isCheck() true means
        // this tap just checked the item.
        item.setCheck(!item.isCheck());
        // Values "0" and "-1" mark the group-wide entries; any other value is a specific option.
        if(!"0".equals(item.getValue()) && !"-1".equals(item.getValue())) {
            if(item.getType().equals("schedule_type")) {
                // The schedule_type group-wide entry is expected at index 0 of the right list; it
                // is unchecked and reported so it no longer applies next to the specific choice.
                FilterItem allItem = this.fragment.rightAdapter.items.get(0);
                if("0".equals(allItem.getValue()) && allItem.isCheck()) {
                    allItem.setCheck(false);
                    if(this.fragment.filterListener != null) {
                        this.fragment.filterListener.onOptionSelected(allItem);
                    }
                }
            } else if(item.getType().equals("FILTER_LABEL_TYPE")) {
                // The label group-wide entry is expected at index 1, and it is checked against
                // value "-1" rather than "0".
                FilterItem allLabelItem = this.fragment.rightAdapter.items.get(1);
                if("-1".equals(allLabelItem.getValue()) && allLabelItem.isCheck()) {
                    allLabelItem.setCheck(false);
                    if(this.fragment.filterListener != null) {
                        this.fragment.filterListener.onOptionSelected(allLabelItem);
                    }
                }
            }

            if(this.fragment.filterListener != null) {
                this.fragment.filterListener.onOptionSelected(item);
            }
        } else if(item.getType().equals("employeeCode")) {
            // 200 is the request code that ScheduleOrgFilterFragment.onActivityResult checks for.
            ScheduleOrgChooseActivity.startForChoose(this.fragment.mActivity, null, null, 200, true);
        } else if(item.getType().equals("schedule_type")) {
            if(item.isCheck()) {
                // Checking the schedule_type group-wide entry clears the other selections and
                // reports the type through onCodeSelected; unchecking it does nothing beyond the
                // toggle.
                this.fragment.rightAdapter.clearSelection();
                if(this.fragment.filterListener != null) {
                    this.fragment.filterListener.onCodeSelected(item.getType());
                }
            }
        } else if(item.getType().equals("FILTER_LABEL_TYPE")) {
            if(item.isCheck()) {
                this.fragment.rightAdapter.clearSelection();
                if(this.fragment.filterListener != null) {
                    // Both the label type and employeeCode are reported, so checking the label
                    // group-wide entry also reaches the employee selection.
                    this.fragment.filterListener.onCodeSelected("FILTER_LABEL_TYPE");
                    this.fragment.filterListener.onCodeSelected("employeeCode");
                }
            }

            // Unlike the schedule_type case, the label group-wide entry itself is reported as an
            // option, whether this tap checked or unchecked it.
            if(this.fragment.filterListener != null) {
                this.fragment.filterListener.onOptionSelected(item);
            }
        }

        this.fragment.rightAdapter.notifyDataSetChanged();
    }
}
