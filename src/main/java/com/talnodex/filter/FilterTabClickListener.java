/*
 * Switches the visible filter tab on click. It records the tab model's code as the list's current
 * index. Then, in one animated transaction, it shows every fragment whose class name equals the
 * model's class name and hides all the others.
 */
package com.talnodex.filter;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.filter.filteritem.FilterFragment;
import com.talnodex.waiqin.R;

class FilterTabClickListener implements View.OnClickListener {
    final FilterFragmentList filterList;
    private FilterModle filterModle;

    public FilterTabClickListener(FilterFragmentList list, FilterModle filterModle) {
        this.filterList = list;
        this.filterModle = filterModle;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        filterList.currentIndex = filterModle.getCode();
        FragmentTransaction ft = filterList.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_right_in_1, R.anim.push_right_out_1, R.anim.push_right_in_1, R.anim.push_right_out_1);
        for (FilterFragment fragment : filterList.fragments) {
            // Matching is by fully qualified class name, so several fragments of the same class
            // would all be shown together.
            if (!fragment.getClass().getName().equals(filterModle.getClassName())) {
                ft.hide(fragment);
            } else {
                ft.show(fragment);
            }
        }
        ft.commit();
    }
}
