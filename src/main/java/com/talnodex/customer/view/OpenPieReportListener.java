/*
 * Click handler for a popup entry. It starts the level pie chart activity, then dismisses the
 * popup that holds the entry, so the launch is requested before the popup closes.
 */
package com.talnodex.customer.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.CustomLevelPieActivity;

class OpenPieReportListener implements View.OnClickListener {
    final CustomerActivity activity;
    final PopupWindow popupWindow;

    OpenPieReportListener(CustomerActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent2 = new Intent(activity, CustomLevelPieActivity.class); //跳转到等级饼分析
        activity.startActivity(intent2);
        popupWindow.dismiss();
    }
}
