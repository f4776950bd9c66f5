/*
 * Checks a date chosen in the month picker against an upper limit given as year, zero-based month
 * and day. A later date is rejected with a toast; otherwise the date becomes the activity's
 * queryDay and title, and startDataTask reloads that day through WorkTrackLoadTask. Cancelling the
 * picker does nothing.
 */
package com.talnodex.exreport.view.workexecute;

import com.talnodex.StringResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MonthPickListener;

import java.util.Calendar;
import java.util.Date;

/**
 * @desc MonthPickListener 的实现
 */
class DatePickListener implements MonthPickListener {

    /**
     * 外围类
     */
    final WorkTrackMapActivity activity;
    final int maxYear;
    final int maxMonth;
    final int maxDay;

    /**
     * @desc 默认构造函数
     */
    DatePickListener(WorkTrackMapActivity activity, int maxYear, int maxMonth, int maxDay) {
        this.activity = activity;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDateSelected(long millis, String dateDesc) {
        Calendar cc = Calendar.getInstance();
        cc.setTimeInMillis(millis);
        int y = cc.get(Calendar.YEAR);
        int m = cc.get(Calendar.MONTH);
        int d = cc.get(Calendar.DATE);
        // Compares year, then month, then day, so a later year is rejected whatever its month;
        // both sides come from Calendar, so months are zero-based on each.
        if (y > maxYear || (y == maxYear && m > maxMonth) || (y == maxYear && m == maxMonth && d > maxDay)) {
            ToastUtil.showLongToast(activity, StringResources.getString(R.string.jinzhichixuanzejintianzhiqiande));
        } else if (y == maxYear && m == maxMonth && d == maxDay) {
            // The limit day itself is formatted from the current clock with activity.dateFormat
            // and titled with the today string, instead of using dateDesc.
            activity.queryDay = activity.dateFormat.format(new Date());
            activity.thirdTitleView.setText(StringResources.getString(R.string.jintian));
            activity.startDataTask();
        } else {
            activity.queryDay = dateDesc;
            activity.thirdTitleView.setText(dateDesc);
            activity.startDataTask();
        }
    }

}
