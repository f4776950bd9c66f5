/*
 * Creates the leave-period handler and stores it in the fragment's uploadCallback, where the
 * confirm listener resolves it, and shortens the duration text for that listener.
 */
package com.talnodex.plugin;

import android.text.TextUtils;

import com.talnodex.plugin.jsbridge.HandlerFactory;
import com.talnodex.plugin.jsbridge.JsResultHandler;

class LeavePeriodProvider implements HandlerFactory {
    final WebViewFragment fragment;

    LeavePeriodProvider(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public JsResultHandler create(int i) {
        fragment.uploadCallback = new LeavePeriodHandler(this,false);
        return fragment.uploadCallback;
    }

    /**
     * Null or empty input is returned as is, and exactly "0天 0小时" becomes "". A string that starts
     * with "0天" loses its first two characters. Otherwise, a string that ends with " 0小时" loses
     * its last three characters. Only one of the two cuts is made.
     */
    String trimDuration(String period) {
        if (TextUtils.isEmpty(period))
            return period;
        if ("0天 0小时".equals(period))
            return "";
        if (period.startsWith("0天")) {
            period = period.substring(2, period.length());
        } else if (period.endsWith(" 0小时")) {
            period = period.substring(0, period.length() - 3);
        }
        return period;
    }
}
