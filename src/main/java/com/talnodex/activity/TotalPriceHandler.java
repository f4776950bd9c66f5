/*
 * Main-thread handler for the meal-selection screen. On message 3, which PriceJsBridge sends after
 * storing the chosen plan, it shows the label with mode and a currency suffix in the total-price
 * view and reveals the bottom layout.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class TotalPriceHandler extends Handler {
    final ChooseSetMealActivity activity;

    TotalPriceHandler(ChooseSetMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // The displayed total is the mode value that PriceJsBridge wrote on the activity
                // before sending the message.
                this.activity.totalPriceView.setText(StringResources.getString(R.string.heji___) + this.activity.mode + "  元");
                // The bottom layout stays hidden until the page has reported a plan at least once.
                this.activity.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
