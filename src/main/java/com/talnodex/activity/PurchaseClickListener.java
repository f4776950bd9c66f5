/*
 * Handles the purchase confirmation on the meal-selection screen. It records a "qr" click, builds
 * a query URL from the account, enterprise name and the plan fields set by PriceJsBridge, and
 * opens PurchaseActivity with that URL as the "url" extra.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.order.PurchaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class PurchaseClickListener implements View.OnClickListener {
    final ChooseSetMealActivity activity;

    PurchaseClickListener(ChooseSetMealActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("qr");
        // Every string field is URL-encoded through encodeParam, so a null field is sent as the
        // text "null". mode and the current time in milliseconds are appended unencoded as
        // numbers.
        String url = "http://reg.example/web/?page=mobile&action=check&user=" + encodeParam(this.activity.account) + "&cusname=" + encodeParam(this.activity.entName) + "&timestamp=" + System.currentTimeMillis() + "&month=" + encodeParam(this.activity.setMealName) + "&total=" + this.activity.mode + "&freem=" + encodeParam(this.activity.setMealPrice) + "&freen=" + encodeParam(this.activity.setMealType) + "&orgsum=" + encodeParam(this.activity.setMealCode) + "&count=" + encodeParam(this.activity.setMealPeriod) + "&type=1";
        Intent intent = new Intent(this.activity, PurchaseActivity.class);
        intent.putExtra("url", url);
        this.activity.startActivity(intent);
    }

    /**
     * Converts the value with String.valueOf and then form-encodes it as UTF-8, so "A B&C" becomes
     * "A+B%26C". UTF-8 is always available on Java, so the empty-string fallback is not expected
     * to occur.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
