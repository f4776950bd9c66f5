package com.talnodex.customernew.activity;

import android.support.v4.view.eh;

import com.talnodex.fragment.BaseFragment;

/*页面改变事件*/
class CustomerDetailPageChangeListener implements eh {
    final CustomerDetailActivity activity;

    CustomerDetailPageChangeListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        // Syncs the tab highlight with the swiped page, then records the fragment view. Each entry
        // in fragments must be a BaseFragment.
        activity.selectTab(position);
        ((BaseFragment) activity.fragments.get(position)).trackFragmentName();
    }
}
