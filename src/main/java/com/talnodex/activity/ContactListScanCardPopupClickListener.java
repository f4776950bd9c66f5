/*
 * Popup item that starts card scanning to add a contact, with the same eight-contact limit as the
 * add-contact popup item.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

class ContactListScanCardPopupClickListener implements View.OnClickListener {
    final ContactListActivity activity;
    final PopupWindow popup;

    ContactListScanCardPopupClickListener(ContactListActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null list counts as empty, and at eight or more contacts a toast replaces the scan.
        // Either way the popup is dismissed afterwards.
        if (activity.contactList != null && activity.contactList.length() >= 8) {
            DensityUtil2.showToast(activity.context, StringResources.getString(R.string.zuiduo8gelianxirene_));
        } else {
            CustomerEntryHelper.startCardScan(activity.activity);
        }
        popup.dismiss();
    }
}
