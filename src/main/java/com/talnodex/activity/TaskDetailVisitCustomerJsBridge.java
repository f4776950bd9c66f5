/*
 * Object whose setTotalPrice method page JavaScript can call. The method copies its six arguments
 * into TaskDetailVisitCustomerActivity fields and sends message code 3 to the activity's handler,
 * which then shows the bottom layout.
 */
package com.talnodex.activity;

import android.os.Message;
import android.webkit.JavascriptInterface;

final class TaskDetailVisitCustomerJsBridge
{
  final TaskDetailVisitCustomerActivity activity;

  TaskDetailVisitCustomerJsBridge(TaskDetailVisitCustomerActivity taskDetailVisitCustomerActivity)
  {
    this.activity = taskDetailVisitCustomerActivity;
  }

  // Called from the page's JavaScript; stores the values and asks the handler to show the bottom layout.
  @JavascriptInterface
  public void setTotalPrice(int requestType, String title, String subtitle, String summary, String remark, String detail)
  {
    this.activity.requestType = requestType;
    this.activity.title = title;
    this.activity.subtitle = subtitle;
    this.activity.summary = summary;
    this.activity.remark = remark;
    this.activity.detail = detail;
    // All fields are assigned before the message is sent, so the values are already in place when
    // code 3 is handled.
    Message message = new Message();
    message.what = 3;
    this.activity.handler.sendMessage(message);
  }
}
