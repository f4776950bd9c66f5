/*
 * Keeps the page indicator of the daily screen in step with its ViewPager by forwarding each newly
 * selected page index to selectIndicator; scroll events are ignored.
 */
package com.talnodex.userdefined.daily;

import android.support.v4.view.ViewPager;

class DailyPageChangeListener implements ViewPager.OnPageChangeListener
{
    final DailyActivity dailyActivity;

    DailyPageChangeListener(DailyActivity dailyActivity)
    {
        this.dailyActivity = dailyActivity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int arg0)
    {
        dailyActivity.selectIndicator(arg0);
    }
}
