/*
 * Handles a tap on an available-report row. It reads the FirstPageItem from the view's tag, logs a
 * click event whose code depends on the item type, and then subscribes the item. The directly
 * subscribed types are added through FirstPageManager, and the activity then refreshes both
 * adapters. Plugin items are added with their sub-type and its text. Any other type loads the
 * customer dictionaries and opens a radio dialog instead of adding anything at this point.
 */
package com.talnodex.exreport.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.report.firstpage.FirstPageItem;

import java.util.List;

class SubscribeItemClickListener implements OnClickListener
{

    SubscribeItemClickListener(ReportSubscribeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        FirstPageItem item = (FirstPageItem)v.getTag();
        String itemType = item.getType();
        // Types with no branch below keep this empty code, and trackClick still receives it.
        String eventCode = "";
        // Plugins build their code from the sub-type, so sub-type 42 gives "api_42".
        if(FirstPageItem.TYPE_LOCATION.equals(itemType))
            eventCode = "assdw";
        else
        if(FirstPageItem.TYPE_CUSTOMER_VISIT.equals(itemType))
            eventCode = "axscf";
        else
        if(FirstPageItem.TYPE_NEW_CUSTOMER.equals(itemType))
            eventCode = "axzkh";
        else
        if(FirstPageItem.TYPE_TOTAL_CUSTOMER.equals(itemType))
            eventCode = "akhzl";
        else
        if(FirstPageItem.TYPE_WORK_ANALYSIS.equals(itemType))
            eventCode = "agzzx";
        else
        if(FirstPageItem.TYPE_PLUIGIN.equals(itemType))
            eventCode = (new StringBuilder()).append("api_").append(item.getSubType()).toString();
        else
        if(FirstPageItem.TYPE_WORK_TRAJECTORY.equals(itemType))
            eventCode = "agzzxgj";
        else
        if(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS.equals(itemType))
            eventCode = "akhbbffx";
        else
        if(FirstPageItem.TYPE_VISIT_RANK.equals(itemType))
            eventCode = "axscfphb";
        else
        if(FirstPageItem.TYPE_NEW_CUSTOMER_RANK.equals(itemType))
            eventCode = "axzkhphb";
        UserTrack.trackClick(eventCode);
        // These types are subscribed directly; customer types first ask for a dictionary entry
        if(itemType.equals(FirstPageItem.TYPE_LOCATION) || itemType.equals(FirstPageItem.TYPE_CUSTOMER_VISIT) || itemType.equals(FirstPageItem.TYPE_WORK_ANALYSIS) || itemType.equals(FirstPageItem.TYPE_WORK_TRAJECTORY) || itemType.equals(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS) || itemType.equals(FirstPageItem.TYPE_VISIT_RANK) || itemType.equals(FirstPageItem.TYPE_NEW_CUSTOMER_RANK) || itemType.equals(FirstPageItem.TYPE_SIGN_MANAGE) || itemType.equals(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE) || itemType.equals(FirstPageItem.TYPE_ELECTRIC_FENCE) || itemType.equals(FirstPageItem.TYPE_LOCATION_TRAJECTORY))
        {
            // The directly subscribed types are added with a null dictionary text.
            FirstPageManager.getInstance(activity.context).addItemWithDictText(item.getType(), null);
            // The adapters are refreshed right after the change, so the row moves out of the
            // available list at once.
            activity.refreshAdapters();
        } else
        if(itemType.equals(FirstPageItem.TYPE_PLUIGIN))
        {
            // A plugin is keyed by its sub-type and stored with the sub-type's display text.
            FirstPageManager.getInstance(activity.context).addItem(FirstPageItem.TYPE_PLUIGIN, item.getSubType(), item.getSubTypeText());
            activity.refreshAdapters();
        } else
        {
            String title = FirstPageItem.getTypeTextByType(itemType);
            // The dictionaries are loaded before either list is read from the manager.
            FirstPageManager.getInstance(activity.context).loadCustomerDicts();
            List<DictInfo> dicts;
            // NEW_CUSTOMER uses the new-customer dictionaries. TOTAL_CUSTOMER, and any type not
            // handled above, falls through to the total-customer dictionaries.
            if(itemType.equals(FirstPageItem.TYPE_NEW_CUSTOMER))
                dicts = FirstPageManager.getInstance(activity.context).getNewCustomerDicts();
            else
                dicts = FirstPageManager.getInstance(activity.context).getTotalCustomerDicts();
            // This branch itself neither adds an item nor refreshes the adapters. It only hands
            // the title, the type and the dictionaries to the activity's dialog.
            activity.showRadioDialog(title, item.getType(), dicts, -1);
            return;
        }
    }

    final ReportSubscribeActivity activity;
}
