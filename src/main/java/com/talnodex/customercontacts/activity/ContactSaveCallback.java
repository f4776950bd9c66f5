/*
 * Handles the server reply to saving a contact, and both paths first dismiss the progress dialog.
 * On success, the first returned contact replaces the activity's contact and is saved locally. It
 * is then returned as the "contact" extra and the activity finishes. An empty list shows a
 * data-error toast, a server rejection shows its description, and a network failure shows a
 * network-error toast.
 */
package com.talnodex.customercontacts.activity;

import android.content.Intent;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Contact;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.util.List;

class ContactSaveCallback extends ResultResponseHandler<List<Contact>> {
  final CustomContactAddEditActivity activity;

  ContactSaveCallback(CustomContactAddEditActivity activity)
  {
    this.activity = activity;
  }

  protected void handleResult(ResponseResult<List<Contact>> result, String response)
  {
    this.activity.dissmissProgress();
    if (result.isSuccess())
    {
      List<Contact> list = result.getConvertedData();
      if ((list != null) && (list.size() > 0))
      {
        // Only the first contact is used; any further elements are ignored.
        this.activity.contact = result.getConvertedData().get(0);
        this.activity.saveContactLocally();
        Intent intent = new Intent();
        intent.putExtra("contact", this.activity.contact);
        // Result code 0 is Activity.RESULT_CANCELED, so the caller has to look for the "contact"
        // extra rather than rely on RESULT_OK.
        this.activity.setResult(0, intent);
        this.activity.finish();
        return;
      }
      ToastUtil.showToastResOnUiThread(this.activity, R.string.data_error);
      return;
    }
    ToastUtil.showToastOnUiThread(this.activity, result.getDesc());
  }

  @Override
  protected void onFailure(int statusCode, boolean cancelled, String response)
  {
    this.activity.dissmissProgress();
    ToastUtil.showToastResOnUiThread(this.activity, R.string.net_error_tips);
  }

  @Override
  protected void onSuccess(ResponseResult<List<Contact>> data, String response)
  {
    // The raw cast only routes the typed result into handleResult.
    handleResult((ResponseResult) data, response);
  }
}
