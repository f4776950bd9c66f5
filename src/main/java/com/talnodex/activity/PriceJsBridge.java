/*
 * JavaScript bridge for the meal-selection page. The page calls setTotalPrice to store the chosen
 * plan's mode, code, name, price, period and type on the activity. Message 3 is then sent to
 * uiHandler, whose TotalPriceHandler updates the price view on the main thread.
 */
package com.talnodex.activity;

import android.os.Message;
import android.webkit.JavascriptInterface;

final class PriceJsBridge {
    final ChooseSetMealActivity activity;

    PriceJsBridge(ChooseSetMealActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setTotalPrice(int mode, String code, String mealName, String price, String period, String setMealType) {
        this.activity.mode = mode;
        this.activity.setMealCode = code;
        this.activity.setMealName = mealName;
        this.activity.setMealPrice = price;
        this.activity.setMealPeriod = period;
        this.activity.setMealType = setMealType;
        Message msg = new Message();
        msg.what = 3;
        this.activity.uiHandler.sendMessage(msg);
    }
}
