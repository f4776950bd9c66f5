/*
 * Writes the given employee name and department name into the history activity's two text views.
 * Since it sets view text, it has to run on the UI thread.
 */
package com.talnodex.report.module.location;

class PersonInfoUpdateTask
  implements Runnable
{
  final PersonTracHistoryActivity activity;
  final String empName;
  final String deptName;

  PersonInfoUpdateTask(PersonTracHistoryActivity personTracHistoryActivity, String empName, String deptName)
  {
    this.activity = personTracHistoryActivity;
    this.empName = empName;
    this.deptName = deptName;
  }
  
  @Override
  public void run()
  {
    this.activity.tv_pname.setText(this.empName);
    this.activity.tv_dept.setText(this.deptName);
  }
}
