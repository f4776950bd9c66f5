/*
 * Unsubscribes the tapped report item. It reads the FirstPageItem from the view's tag and logs a
 * click event chosen by type. The codes follow the same type order as the subscribe listener, and
 * plugins get "dpi_" plus their sub-type. It then removes the item through FirstPageManager and
 * refreshes the activity's adapters so the item reappears among the available ones.
 */
package com.talnodex.exreport.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.report.firstpage.FirstPageItem;

class SubscribeToggleListener implements OnClickListener
{

    SubscribeToggleListener(ReportSubscribeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        FirstPageItem item = (FirstPageItem)v.getTag();
        // Types with no matching branch are logged with this empty code.
        String eventCode = "";
        if(FirstPageItem.TYPE_LOCATION.equals(item.getType()))
            eventCode = "dssdw";
        else
        if(FirstPageItem.TYPE_CUSTOMER_VISIT.equals(item.getType()))
            eventCode = "dxscf";
        else
        if(FirstPageItem.TYPE_NEW_CUSTOMER.equals(item.getType()))
            eventCode = "dxzkh";
        else
        if(FirstPageItem.TYPE_TOTAL_CUSTOMER.equals(item.getType()))
            eventCode = "dkhzl";
        else
        if(FirstPageItem.TYPE_WORK_ANALYSIS.equals(item.getType()))
            eventCode = "dgzzx";
        else
        if(FirstPageItem.TYPE_PLUIGIN.equals(item.getType()))
            eventCode = (new StringBuilder()).append("dpi_").append(item.getSubType()).toString();
        else
        if(FirstPageItem.TYPE_WORK_TRAJECTORY.equals(item.getType()))
            eventCode = "dgzzxgj";
        else
        if(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS.equals(item.getType()))
            eventCode = "dkhbbffx";
        else
        if(FirstPageItem.TYPE_VISIT_RANK.equals(item.getType()))
            eventCode = "dxscfphb";
        else
        if(FirstPageItem.TYPE_NEW_CUSTOMER_RANK.equals(item.getType()))
            eventCode = "dxzkhphb";
        UserTrack.trackClick(eventCode);
        // The whole FirstPageItem taken from the tag is passed to removeItem, not just its type.
        FirstPageManager.getInstance(activity.context).removeItem(item);
        // The refresh must follow the removal, or both lists would still show the old subscription
        // state.
        activity.refreshAdapters();
    }

    final ReportSubscribeActivity activity;
}
