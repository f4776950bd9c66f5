/*
 * Click handler for visit cards. createVisitCard attaches it to the card and also calls it
 * directly when a touch on the tag area is released. Each click goes to VdsAgent.onClick and then
 * to ChatCardViews.onCardClicked with the stored visit event.
 */
package com.talnodex.DataCenter.base;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.DataCenter.DataModel.VisitEventData;

final class VisitCardClickListener implements View.OnClickListener {

    final Context context;
    final VisitEventData visitData;

    VisitCardClickListener(Context context, VisitEventData visitData) {
        this.context = context;
        this.visitData = visitData;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ChatCardViews.onCardClicked(context, visitData);
    }
}
