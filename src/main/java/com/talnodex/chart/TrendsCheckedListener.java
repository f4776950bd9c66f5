/*
 * Reloads MarketActivity's chart when the stock/change radio group changes. Either choice shows
 * the progress dialog and calls loadChartData. loadChartData reads the checked button itself to
 * set stockMode and trendType, so this listener passes nothing along.
 */
package com.talnodex.chart;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class TrendsCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final MarketActivity activity;
  
  TrendsCheckedListener(MarketActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @Instrumented
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Reports the change to the VdsAgent instrumentation before handling it.
    VdsAgent.onCheckedChanged(this, group, checkedId);
    // Both cases do the same work, because the difference is read back from the group in
    // loadChartData. Any other id is ignored.
    switch (checkedId)
    {
    case R.id.radiobutton_stock: 
      activity.createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
      activity.loadChartData();
      break;
    case R.id.radiobutton_change: 
      activity.createProgress(StringResources.getString(R.string.qingshaohou_), StringResources.getString(R.string.zhengzaishuaxinshuju_));
      activity.loadChartData();
      break;
    }
  }
}
