/*
 * Applies a month picked in a popup as the report's history-month filter. Any month at or after
 * the maxYear/maxMonth limit is rejected with a long toast. An accepted month is written as a
 * "year-MM" string into the activity's shared reportParams along with the HISTORY_MONTH filter.
 * The listener then closes the popup menu, reloads the data and sets up the events again.
 */
package com.talnodex.report;

import com.talnodex.StringResources;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.widget.MonthPickListener;

import java.util.Calendar;

class HistoryMonthPickListener implements MonthPickListener {
    final BaseReportActivity activity;

    final int maxMonth;
    final int maxYear;

    HistoryMonthPickListener(BaseReportActivity activity, int maxYear, int maxMonth) {
        this.activity = activity;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDateSelected(long timeInMillis, String text) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so maxMonth is on that scale too. A month equal to
        // maxMonth in maxYear is rejected, which means only months strictly before the limit pass.
        if (year > maxYear || (year == maxYear && month >= maxMonth)) {
            ToastUtil.showLongToast(activity, StringResources.getString(R.string.zhinengxuanzelishiyuefen_));
            return;
        }
        // month + 1 turns the zero-based index into 1 to 12 before padding, so index 2 becomes
        // "03".
        activity.reportParams.history_month = String.valueOf(year) + "-" + DensityUtil2.formatTwoDigits(month + 1);
        activity.reportParams.time = ReportFilter.HISTORY_MONTH;
        activity.dismissPopMenu();
        activity.reloadData();
        activity.setupEvents();
    }
}
