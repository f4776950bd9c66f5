/*
 * When the user cancels, asks the AppHttpClient to cancel the requests tied to this activity,
 * passing true as the flag. Cancelling the dialog thus stops pending network work.
 */
package com.talnodex.customercontacts.activity;

import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.net.AppHttpClient;

class ContactCancelListener
  implements CancelCallback
{
  final AppHttpClient dialogHelper;
  final CustomContactAddEditActivity activity;

  ContactCancelListener(CustomContactAddEditActivity activity, AppHttpClient dialogHelper)
  {
    this.activity = activity;
    this.dialogHelper = dialogHelper;
  }

  @Override
  public void onCancel()
  {
    this.dialogHelper.cancelRequests(this.activity, true);
  }
}
