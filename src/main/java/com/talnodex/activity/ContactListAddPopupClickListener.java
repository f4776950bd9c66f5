/*
 * Popup item that starts the add-contact form, limited to eight contacts per list.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

class ContactListAddPopupClickListener implements View.OnClickListener {
    final ContactListActivity activity;
    final PopupWindow popup;

    ContactListAddPopupClickListener(ContactListActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // At eight or more contacts a toast is shown instead, and a null list counts as empty.
        // "pos" is the current count, so the new contact takes the next index: with three contacts
        // it gets pos 3.
        if (activity.contactList != null && activity.contactList.length() >= 8) {
            DensityUtil2.showToast(activity.context, StringResources.getString(R.string.zuiduo8gelianxirene_));
        } else {
            Intent i = new Intent(activity.activity, ContactAddActivity.class);
            i.putExtra("pos", activity.contactList != null ? activity.contactList.length() : 0);
            activity.startActivityForResult(i, 200);
        }
        // The popup closes in both branches.
        popup.dismiss();
    }
}
