/*
 * Updates SystemStateActivity's cell and ping status texts from message codes. Codes 0 to 2 format
 * cell information from fields on the activity, and code 3 shows the ping result that
 * PingResponseCallback sent.
 */
package com.talnodex.userdefined.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talnodex.waiqin.R;

class SystemStateHandler extends Handler {

    final SystemStateActivity activity;


    SystemStateHandler(SystemStateActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // getData returns an empty Bundle when none was set, so bundle is not null on the code 3
        // path.
        Bundle bundle = msg.getData();
        switch (msg.what) {
	        case 0:
	            String baseCellStateInfo = String.format(
	                    activity.getResources().getString(R.string.setting_cell_msg), activity.getCellInfo());
	            activity.cellStateText.setText(baseCellStateInfo);
	            break;
	        case 1:
	            activity.cellStateText.setText(activity.getString(R.string.setting_base_no_msg));
	            break;
	        // Fills current_cell_msg_1 with seven values in order: cell info, signal strength as
	        // text, mcc, mnc, lac, cid and psc. The format string must have seven placeholders in
	        // that order.
	        case 2:
	            String currentCellStateInfo = String.format(
	                    activity.getResources().getString(R.string.current_cell_msg_1),
	                    activity.getCellInfo(), activity.signalStrength + "",
	                    activity.mcc, activity.mnc, activity.lac, activity.cid, activity.psc);
	            activity.cellStateText.setText(currentCellStateInfo);
	            break;
	        // Dismisses the progress first. A missing "ping" key reads as false, which shows
	        // current_unnormal.
	        case 3:
	            activity.dissmissProgress();
	            if (bundle.getBoolean("ping")) {
	                String pingState = activity.getString(R.string.current_normal);
	                activity.pingStateText.setText(pingState);
	            } else {
	                String pingState = activity.getString(R.string.current_unnormal);
	                activity.pingStateText.setText(pingState);
	            }
	            break;
	        default:
	            break;
	    }
    }
}
