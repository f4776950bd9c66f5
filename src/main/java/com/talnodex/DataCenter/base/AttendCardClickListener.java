/*
 * Click handler that createAttendCard attaches to attendance cards. It keeps the context and
 * attendance record given at build time, and on each click it calls VdsAgent.onClick and then
 * ChatCardViews.onCardClicked.
 */
package com.talnodex.DataCenter.base;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.DataCenter.DataModel.AttendEventData;

final class AttendCardClickListener implements View.OnClickListener {

    final Context context;
    final AttendEventData attendData;

    AttendCardClickListener(Context context, AttendEventData attendData) {
        this.context = context;
        this.attendData = attendData;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ChatCardViews.onCardClicked(context, attendData);
    }
}
