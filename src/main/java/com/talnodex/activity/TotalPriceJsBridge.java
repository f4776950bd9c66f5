package com.talnodex.activity;

import android.os.Message;
import android.webkit.JavascriptInterface;

final class TotalPriceJsBridge
{
  final TaskDetailVisitCustomerActivity activity;

  TotalPriceJsBridge(TaskDetailVisitCustomerActivity paramTaskDetailVisitCustomerActivity)
  {
    this.activity = paramTaskDetailVisitCustomerActivity;
  }

  // Called from the page's JavaScript; stores the values and asks the handler to show the bottom layout.
  @JavascriptInterface
  public void setTotalPrice(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    // All fields are assigned before the message is sent, so the handler sees every value from
    // this call already in place.
    this.activity.requestType = paramInt;
    this.activity.title = paramString1;
    this.activity.subtitle = paramString2;
    this.activity.summary = paramString3;
    this.activity.remark = paramString4;
    this.activity.detail = paramString5;
    // Code 3 is the only code that BottomLayoutHandler acts on.
    Message localMessage = new Message();
    localMessage.what = 3;
    this.activity.handler.sendMessage(localMessage);
  }
}
