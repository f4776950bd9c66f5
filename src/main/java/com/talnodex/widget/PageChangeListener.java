package com.talnodex.widget;

import android.support.v4.view.ViewPager;

import com.talnodex.StringResources;
import com.talnodex.util.CalendarUtil;
import com.talnodex.waiqin.R;

import java.util.Calendar;

/**
 * Page listener of the visit-plan calendar (CalendarDialog): page 500 is the current month, each
 * page one month further; a page that comes into view becomes the current page and its month
 * ("2015年03月") is shown in the header, as CalendarDialog shows the first one.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CalendarDialog dialog;

    PageChangeListener(CalendarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.currentPage = position;
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, position - 500);
        dialog.tvDate.setText(month.get(Calendar.YEAR) + StringResources.getString(R.string.nian)
                + CalendarUtil.formatTwoDigits(month.get(Calendar.MONTH) + 1) + StringResources.getString(R.string.yue));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
