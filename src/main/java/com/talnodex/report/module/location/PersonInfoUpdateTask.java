package com.talnodex.report.module.location;

/**
 * Writes the employee and department names into the header.
 */
class PersonInfoUpdateTask
  implements Runnable
{
  final PersonTracHistoryActivity activity;
  final String empName;
  final String deptName;

  PersonInfoUpdateTask(PersonTracHistoryActivity paramPersonTracHistoryActivity, String paramString1, String paramString2)
  {
    this.activity = paramPersonTracHistoryActivity;
    this.empName = paramString1;
    this.deptName = paramString2;
  }
  
  @Override
  public void run()
  {
    this.activity.tv_pname.setText(this.empName);
    this.activity.tv_dept.setText(this.deptName);
  }
}
