/*
 * Processes the customer list that CustomerListLoader posts as message 564. It hands the list to
 * the map presenter, counts dealers and farmers, and fills the activity's count labels and
 * update-time label. Items whose deptName is "dis" are replaced by their customers from
 * v30_md_customer. Those customers and all other items go into one set that keeps a single entry
 * per code. Messages 291 and 292 only dismiss the progress dialog.
 */
package com.talnodex.chart;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.sync.SyncDbTools;
import com.talnodex.waiqin.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class CustomerListHandler
  extends Handler
{
  final LocationCustomerActivity activity;
  
  CustomerListHandler(LocationCustomerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    // The list arrives as the message object. CustomerListLoader puts the full result of
    // loadAllCustomers there, so each element is a MarketItem.
    case 564: 
      activity.mapPresenter.setCustomers((List)msg.obj);
      int farmerCount = 0;int dealerCount = 0;
      Set<MarketItem> marketCodeList = new HashSet<MarketItem>();
      Iterator itemIterator = ((List)msg.obj).iterator();
      while (itemIterator.hasNext())
      {
        MarketItem vo = (MarketItem)itemIterator.next();
        // Each "dis" item counts once as a dealer, however many customers it expands to. Every
        // other item counts as one farmer. deptName must be non-null on every item. Example: [D1
        // "dis", F1, F2] gives dealerCount 1 and farmerCount 2, and the set holds D1's customers
        // plus F1 and F2.
        if (vo.getDeptName().equals("dis"))
        {
          // Escape single quotes so the code cannot break out of the SQL literal
          List<MarketItem> farmerNameClicked = new CustomerDao(activity.getApplicationContext()).queryCustomers("select * from v30_md_customer where disCode='" + String.valueOf(vo.getCode()).replace("'", "''") + "'");
          Iterator customerIterator = farmerNameClicked.iterator();
          while (customerIterator.hasNext())
          {
            MarketItem itemDao = (MarketItem)customerIterator.next();
            marketCodeList.add(itemDao);
          }
          dealerCount = dealerCount + 1;
        }
        else
        {
          marketCodeList.add(vo);
          farmerCount++;
        }
      }
      int growTotal = 0;
      int reduceTotal = 0;
      Iterator uniqueIterator = marketCodeList.iterator();
      while (uniqueIterator.hasNext())
      {
        MarketItem vo = (MarketItem)uniqueIterator.next();
        growTotal += vo.getGrowCount();
        reduceTotal += vo.getReduceCount();
      }
      activity.famersText.setText(StringResources.getString(R.string.yangzhihu) + farmerCount + StringResources.getString(R.string.ren));
      activity.dealersText.setText(StringResources.getString(R.string.jingxiaoshang) + dealerCount + StringResources.getString(R.string.ren));
      // The stored value goes through Long.valueOf, so it must be a decimal number string. An
      // empty or null value skips the update and leaves the label as it was.
      String upatetime = new SyncDbTools(activity.getApplicationContext()).getLastUpdateTime("v30_md_customer");
      if (!TextUtils.isEmpty(upatetime)) {
        activity.updateTimeText.setText(activity.dateFormat.format(Long.valueOf(upatetime)));
      }
      break;
    case 292: 
    case 291: 
      activity.dissmissProgress();
      break;
    }
  }
}
