/*
 * Keeps the template dialog's dot indicator in step with the ViewPager by passing each selected
 * page index to selectIndicator; scroll events are ignored.
 */
package com.talnodex.userdefined.approve;

import android.support.v4.view.ViewPager;

class TemplatePageChangeListener implements ViewPager.OnPageChangeListener {
    final LogTemplateDialog owner;

    TemplatePageChangeListener(LogTemplateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        owner.selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
