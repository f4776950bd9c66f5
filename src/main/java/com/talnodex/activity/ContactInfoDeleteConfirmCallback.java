package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * The "delete" button of the remove-employee confirmation: asks the server to remove the employee
 * (the profile's load with isDelete true).
 */
class ContactInfoDeleteConfirmCallback implements DialogCallback {
    final ContactInfoActivity activity;

    ContactInfoDeleteConfirmCallback(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ContactInfoActivity.accessLoadFriendDetail(activity, true);
    }
}
