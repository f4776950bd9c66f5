package com.talnodex.report.module.location;

import com.talnodex.StringResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MonthPickListener;

import java.util.Calendar;

class PersonTracMonthPickListener
  implements MonthPickListener
{
  final PersonTracHistoryActivity activity;

  PersonTracMonthPickListener(PersonTracHistoryActivity paramPersonTracHistoryActivity)
  {
    this.activity = paramPersonTracHistoryActivity;
  }
  
  @Override
  public void onCancel() {}
  
  @Override
  public void onDateSelected(long paramLong, String paramString)
  {
    // The current year and month are read before the calendar is set to the picked time.
    Calendar localCalendar = Calendar.getInstance();
    int i = localCalendar.get(1);
    int j = localCalendar.get(2);
    localCalendar.setTimeInMillis(paramLong);
    int k = localCalendar.get(1);
    int m = localCalendar.get(2);
    // 不允许选择当前月份之后的月份
    if (i * 100 + j < k * 100 + m) {
      ToastUtil.showToastAppContextOnUiThread(this.activity, StringResources.getString(R.string.bunengchaoguodangqianyuefen_));
    } else {
      this.activity.month = localCalendar.getTimeInMillis();
      // Adds 1 because Calendar months start at 0.
      this.activity.top_activity_name.setText(localCalendar.get(2) + 1 + StringResources.getString(R.string.yuelishiguiji));
      this.activity.presenter.loadMonthlyReport(this.activity.empCode, this.activity.month);
    }
  }
}
