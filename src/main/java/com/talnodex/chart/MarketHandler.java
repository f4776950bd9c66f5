/*
 * Applies request outcomes to MarketActivity's views. The codes come from the activity and
 * MarketResponseHandler: 1 chart ready, 2 request failed, 3 no network, 4 empty or unreadable
 * data, 5 empty organization code. Every message first dismisses the progress dialog and refreshes
 * the update-time label. It then shows the chart page in the WebView, or an alert with one of the
 * listener classes.
 */
package com.talnodex.chart;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class MarketHandler
  extends Handler
{
  final MarketActivity activity;
  
  MarketHandler(MarketActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Runs for every code, including 5, which loadChartData posts while its request is still in
    // flight.
    activity.dissmissProgress();
    // Falls back to a placeholder string when no update time is stored yet. MarketResponseHandler
    // stores the time before it posts 1, so a chart always shows its own time.
    if (activity.getShared("market_updatetime").equals("")) {
      activity.refreshDateText.setText(StringResources.getString(R.string.zanwushuju));
    } else {
      activity.refreshDateText.setText(activity.getShared("market_updatetime"));
    }
    switch (msg.what)
    {
    case 1: 
      activity.contentWebView.setVisibility(View.VISIBLE);
      // Loads the same local page that MarketResponseHandler just filled, chosen by the same
      // stockMode flag.
      if (activity.stockMode) {
        activity.contentWebView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/threecolors.html");
      } else {
        activity.contentWebView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/trendsArea.html");
      }
      break;
    case 2: 
      DialogManager.getInstance(activity).showAlertDismissible(
        StringResources.getString(R.string.tishi), StringResources.getString(R.string.wangluoxinhaocha_qingdianjishua), StringResources.getString(R.string.queding),
        new RetryDialogListener(this));
      activity.contentWebView.setVisibility(View.INVISIBLE);
      break;
    case 3: 
      activity.contentWebView.setVisibility(View.INVISIBLE);
      DialogManager.getInstance(activity).showAlertDismissible(StringResources.getString(R.string.tishi), StringResources.getString(R.string.wangluoweilianjie_qingjianchawang),
        StringResources.getString(R.string.queding), new ReconnectDialogListener(this));
      break;
    // Unlike 2, 3 and 5, this case leaves the WebView visibility unchanged, so an earlier chart
    // stays on screen.
    case 4: 
      DialogManager.getInstance(activity).showAlertDismissible(StringResources.getString(R.string.tishi), StringResources.getString(R.string.wufadedaoshuju), StringResources.getString(R.string.queding),
        new NoDataDialogListener(this));
      break;
    case 5: 
      activity.contentWebView.setVisibility(View.INVISIBLE);
      DialogManager.getInstance(activity).showAlertDismissible(StringResources.getString(R.string.tishi), StringResources.getString(R.string.meiyouzuzhijiegou_wufaqing),
        StringResources.getString(R.string.queding), new NoOrgDialogListener(this));
    }
  }
}
