/*
 * Handles the reply to MarketActivity.loadChartData. On success it parses the body as JSON and
 * turns its data array into chart data for the current stockMode. It passes that data to the
 * activity's chart builder with chartHeight, item count and screen width, then posts 1. Empty data
 * or any exception posts 4, and a failed request posts 2. It changes no views itself;
 * MarketHandler does that.
 */
package com.talnodex.chart;

import com.talnodex.customer.dao.ThreeColorChartData;
import com.talnodex.customer.dao.TrendsData;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;

import org.apache.http.Header;

final class MarketResponseHandler
  extends JsonResponseHandler
{
  final MarketActivity activity;
  
  public MarketResponseHandler(MarketActivity activity)
  {
    this.activity = activity;
    setUsePoolThread(true);
  }
  
  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    this.activity.messageHandler.sendEmptyMessage(2);
  }
  
  @Override
  public void onSuccess(int statusCode, Header[] headers, String url)
  {
    try
    {
      JsonObjectWrapper jsonBean = new JsonObjectWrapper(url);
      JsonArrayWrapper chartDatas = jsonBean.getJsonArray("data");
      // An empty data array posts 4 without touching the stored update time, so the label keeps
      // its previous value.
      if (chartDatas.length() != 0)
      {
        // Stored before posting 1 because MarketHandler reads market_updatetime while handling
        // that message.
        String updateTime = this.activity.getFormatedDateStr(jsonBean.getString("lastUpdateTime"));
        this.activity.addToShared("market_updatetime", updateTime);
        if (this.activity.stockMode)
        {
          ThreeColorChartData cData = this.activity.buildThreeColorData(chartDatas);
          int tempCount = cData.getAllItem().size();
          this.activity.initThreeColorChart(cData, "/ixnofenClient/local_pie/threecolors.html", this.activity.chartHeight, tempCount, this.activity.getScreenWidth());
        }
        else
        {
          TrendsData trendsData = this.activity.buildTrendsData(chartDatas);
          int tempCount = trendsData.getAllItems().size();
          this.activity.initTrendsChart(trendsData, "/ixnofenClient/local_pie/trendsArea.html", this.activity.chartHeight, tempCount, this.activity.getScreenWidth());
        }
        this.activity.messageHandler.sendEmptyMessage(1);
      }
      else
      {
        this.activity.messageHandler.sendEmptyMessage(4);
      }
    }
    catch (Exception e) {
      this.activity.messageHandler.sendEmptyMessage(4);
      e.printStackTrace();
    }
  }
}
