/*
 * Opens a cancelable progress dialog through the activity's DialogManager, with two string
 * resources as its texts and null as the third argument. It then calls setCancelable(true) on the
 * same manager. It touches UI, so it belongs on the UI thread.
 */
package com.talnodex.report.module.location;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class ProgressDialogTask
  implements Runnable
{
  final PersonTracHistoryActivity activity;

  ProgressDialogTask(PersonTracHistoryActivity personTracHistoryActivity)
  {
    this.activity = personTracHistoryActivity;
  }
  
  @Override
  public void run()
  {
    DialogManager.getInstance(this.activity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), StringResources.getString(R.string.zhengzaishuaxin___), null);
    DialogManager.getInstance(this.activity).setCancelable(true);
  }
}
