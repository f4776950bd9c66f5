/*
 * Handles the month picker on the trajectory history screen. A month after the current one is
 * refused with a toast. Any other pick becomes the activity's month, puts its 1-based month number
 * into the title and asks the presenter to load that month's report for the activity's empCode.
 * Cancel does nothing.
 */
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

  PersonTracMonthPickListener(PersonTracHistoryActivity personTracHistoryActivity)
  {
    this.activity = personTracHistoryActivity;
  }
  
  @Override
  public void onCancel() {}
  
  @Override
  public void onDateSelected(long timeInMillis, String text)
  {
    Calendar calendar = Calendar.getInstance();
    int i = calendar.get(1);
    int j = calendar.get(2);
    calendar.setTimeInMillis(timeInMillis);
    int k = calendar.get(1);
    int m = calendar.get(2);
    // 不允许选择当前月份之后的月份
    if (i * 100 + j < k * 100 + m) {
      ToastUtil.showToastAppContextOnUiThread(this.activity, StringResources.getString(R.string.bunengchaoguodangqianyuefen_));
    } else {
      this.activity.month = calendar.getTimeInMillis();
      this.activity.top_activity_name.setText(calendar.get(2) + 1 + StringResources.getString(R.string.yuelishiguiji));
      this.activity.presenter.loadMonthlyReport(this.activity.empCode, this.activity.month);
    }
  }
}
