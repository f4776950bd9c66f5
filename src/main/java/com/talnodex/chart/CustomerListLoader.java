/*
 * Runnable that loads every customer through CustomerDao and posts the list to the activity's
 * mapHandler as message 564, which CustomerListHandler consumes.
 */
package com.talnodex.chart;

import android.os.Message;

import java.util.List;

class CustomerListLoader
  implements Runnable
{
  final LocationCustomerActivity activity;
  
  CustomerListLoader(LocationCustomerActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    CustomerDao customerDao = new CustomerDao(activity.getApplicationContext());
    List<MarketItem> loadAllCustomers = customerDao.loadAllCustomers();
    Message msg = activity.mapHandler.obtainMessage();
    msg.what = 564;
    msg.obj = loadAllCustomers;
    activity.mapHandler.sendMessage(msg);
  }
}
