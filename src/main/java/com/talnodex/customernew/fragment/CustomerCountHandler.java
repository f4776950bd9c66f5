/*
 * Handler that writes a customer count into the fragment's customerCountHeadText using the
 * yiyou_jiakehu format string. msg.obj must be an Integer. RefreshTimerTask posts these messages
 * from its timer thread.
 */
package com.talnodex.customernew.fragment;

import android.os.Handler;
import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class CustomerCountHandler extends Handler {

    final ParamsCustomerFragment fragment;

    CustomerCountHandler(ParamsCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.customerCountHeadText.setText(
                String.format(StringResources.getString(R.string.yiyou_jiakehu), (Integer) msg.obj));

    }
}
