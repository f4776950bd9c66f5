/*
 * Keeps the contact-info pager in step with the activity: on each page change it reports the new
 * index and lets the selected fragment log its name for tracking.
 */
package com.talnodex.activity;

import com.talnodex.fragment.BaseFragment;

class ContactInfoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ContactInfoActivity activity;

    ContactInfoPageChangeListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    // Notifies the activity and the fragment at the given position
    @Override
    public void onPageSelected(int position) {
        activity.onIndexChanged(position);
        // Each entry of activity.fragments must be a BaseFragment at the index of its page, or the
        // get or the cast fails.
        BaseFragment fragment = (BaseFragment)activity.fragments.get(position);
        fragment.trackFragmentName();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
