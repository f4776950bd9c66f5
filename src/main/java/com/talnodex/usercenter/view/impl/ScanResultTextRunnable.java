/*
 * Builds the scan result sentence and shows it in tvScanResult. The sentence is the
 * hongquantongjinzhanyong string, the percent, a "%", the cunchukongjian string, a full-width
 * comma and the jianyiqinglishouji string.
 */
package com.talnodex.usercenter.view.impl;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class ScanResultTextRunnable implements Runnable  {
    final CleanDataActivity activity;
    final String text;

    ScanResultTextRunnable(CleanDataActivity cleanDataActivity, String percentText) {
        this.activity = cleanDataActivity;
        this.text = percentText;
    }

    @Override
    public void run() {

        String string = StringResources.getString(R.string.hongquantongjinzhanyong);
        // The percent is expected without its own sign: "12" puts "12%" straight after the first
        // resource string.
        string += text;
        string += "%";
        string += StringResources.getString(R.string.cunchukongjian);
        string += "，";
        string += StringResources.getString(R.string.jianyiqinglishouji);
        activity.tvScanResult.setText(string);
    }
}
