/*
 * Reacts to message code 3 from PurchaseActivity code by making its bottom_layout visible. Every
 * other code is ignored.
 */
package com.talnodex.userdefined.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.waiqin.R;

class ShowBottomLayoutHandler extends Handler{

    final PurchaseActivity activity;

    ShowBottomLayoutHandler(PurchaseActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) 
	{
		  switch (msg.what)
		  {
		  case 3:
			   activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
			  break;
		  }
	}
}
