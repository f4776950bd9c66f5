/*
 * Confirm handler for a text-input dialog. It shows loading, reads the EditText's current text,
 * submits it through the activity's data loader with the first argument set to true, and then
 * dismisses the dialog.
 */
package com.talnodex.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class InputConfirmListener
  implements View.OnClickListener
{
  final VisitDetailActivity activity;
  final EditText input;
  final Dialog dialog;

  InputConfirmListener(VisitDetailActivity visitDetailActivity, EditText editText, Dialog dialog)
  {
    this.activity = visitDetailActivity;
    this.input = editText;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    VdsAgent.onClick(this, view);
    this.activity.showLoading();
    // The text is read before the dismiss, while the dialog's EditText still holds what the user
    // typed.
    String inputText = this.input.getText().toString();
    this.activity.dataLoader.submitVisit(true, inputText);
    this.dialog.dismiss();
  }
}
