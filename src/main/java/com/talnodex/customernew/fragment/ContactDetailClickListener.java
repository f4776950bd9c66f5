/*
 * Click listener that opens the contact detail screen for the one Contact captured at
 * construction. It first reports the click to VdsAgent, then starts CustomContactDetailActivity
 * from the owning fragment's mActivity.
 */
package com.talnodex.customernew.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.CustomContactDetailActivity;
import com.talnodex.db.entity.Contact;

class ContactDetailClickListener implements View.OnClickListener {

    final CustomerDataFragment fragment;

    /**
     * Set once in the constructor, so every click on this view opens this same contact.
     */
    Contact contact;

    public ContactDetailClickListener(CustomerDataFragment fragment, Contact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        CustomContactDetailActivity.start(fragment.mActivity, contact);
    }
}
