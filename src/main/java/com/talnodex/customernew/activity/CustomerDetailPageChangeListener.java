/*
 * Keeps the tabs in step with the pager: when a page is selected, it selects the matching tab and
 * has that page's fragment report its name for tracking.
 */
package com.talnodex.customernew.activity;

import android.support.v4.view.ViewPager;

import com.talnodex.fragment.BaseFragment;

/*页面改变事件*/
class CustomerDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final CustomerDetailActivity activity;

    CustomerDetailPageChangeListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // fragments must be indexed like the pager's pages and hold BaseFragment instances, or the
        // cast below throws.
        activity.selectTab(position);
        ((BaseFragment) activity.fragments.get(position)).trackFragmentName();
    }
}
