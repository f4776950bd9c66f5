/*
 * Refreshes the trajectory history screen from one daily report. With a report, it fills four day
 * counters from its summary and loads the day list. Without one, it shows dashes and an empty
 * list. In both cases it then resets the app bar height to the activity's collapse height and
 * requests a new layout. It writes straight into the activity's views, so it has to run on the UI
 * thread.
 */
package com.talnodex.report.module.location;

import com.talnodex.report.entity.trajectory.DailyTrajectoryReport;

import java.util.ArrayList;
import java.util.List;

class AnalysisSummaryUpdateTask
  implements Runnable
{
  final PersonTracHistoryActivity activity;
  final DailyTrajectoryReport report;

  AnalysisSummaryUpdateTask(PersonTracHistoryActivity personTracHistoryActivity, DailyTrajectoryReport dailyTrajectoryReport)
  {
    this.activity = personTracHistoryActivity;
    this.report = dailyTrajectoryReport;
  }
  
  @Override
  public void run()
  {
    if (this.report != null)
    {
      // A non-null report is expected to carry a non-null summary; the four counters are read from
      // it in a fixed order.
      this.activity.count_day1.setText(this.report.getSummary().getNormalTrajectoryDay());
      this.activity.count_day2.setText(this.report.getSummary().getPartialTrajectoryDay());
      this.activity.count_day3.setText(this.report.getSummary().getNoTrajectoryDay());
      this.activity.count_day4.setText(this.report.getSummary().getNotWorkTimeDay());
      List dayList = this.report.getDayList();
      if ((dayList != null) && (dayList.size() > 0)) {
        // The cast needs the list to be an ArrayList at runtime; a null or empty list clears the
        // adapter instead.
        this.activity.adapter.setItems((ArrayList)dayList);
      } else {
        this.activity.adapter.clearItems();
      }
    }
    else
    {
      this.activity.count_day1.setText("-");
      this.activity.count_day2.setText("-");
      this.activity.count_day3.setText("-");
      this.activity.count_day4.setText("-");
      this.activity.adapter.clearItems();
    }
    // The params are cast to the CoordinatorLayout kind, so the app bar must sit directly inside a
    // CoordinatorLayout.
    android.support.design.widget.CoordinatorLayout.LayoutParams layoutParams = (android.support.design.widget.CoordinatorLayout.LayoutParams)this.activity.appBarLayout.getLayoutParams();
    layoutParams.height = this.activity.getCollapseHeight();
    this.activity.appBarLayout.setLayoutParams(layoutParams);
    this.activity.main_content_work_analysis.requestLayout();
  }
}
