/*
 * A month picker callback for ElectricFenceActivity that accepts only dates before a limit, then
 * switches the report to the chosen day and reloads it.
 */
package com.talnodex.report;

import com.talnodex.StringResources;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.widget.MonthPickListener;

import java.util.Calendar;

class HistoryDayPickListener implements MonthPickListener {

    final ElectricFenceActivity activity;
    final int maxYear;
    final int maxMonth;
    final int maxDay;

    HistoryDayPickListener(ElectricFenceActivity activity, int maxYear, int maxMonth, int maxDay) {
        this.activity = activity;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
    }

    @Override
    public void onCancel() {
        //Empty
    }

    @Override
    public void onDateSelected(long timeInMillis, String selectedText){
        Calendar tempcalendar = Calendar.getInstance();
        tempcalendar.setTimeInMillis(timeInMillis);
        int tempyear = tempcalendar.get(Calendar.YEAR);
        int tempmonth = tempcalendar.get(Calendar.MONTH);
        int tempday = tempcalendar.get(Calendar.DAY_OF_MONTH);
        // Rejects the limit date and anything after it. tempmonth comes from Calendar.MONTH, so
        // maxMonth is compared on that zero-based scale.
        if (tempyear > maxYear || (tempyear == maxYear && tempmonth > maxMonth)
                || (tempyear == maxYear && tempmonth == maxMonth && tempday >= maxDay)) {
            ToastUtil.showLongToast(activity, StringResources.getString(R.string.zhinengxuanzelishiriqi_));
        } else {
            // Builds year-month-day, with the month shifted to one-based and passed through
            // formatNumber; the day is appended unformatted.
            activity.reportParams.history_day = String.valueOf(tempyear) + "-"
                    + DensityUtil2.formatNumber(tempmonth + 1) + "-" + String.valueOf(tempday);
            // The parameters are set before reloadData so that the reload requests the chosen day.
            activity.reportParams.time = ReportFilter.SELECT_DAY;
            activity.dismissPopMenu();
            activity.reloadData();
            activity.setupEvents();
        }
    }


}
