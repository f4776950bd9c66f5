/*
 * Acts on the choice made in the contact options menu. Without edit rights, every choice only
 * shows the permission dialog. With them, id 0 opens the edit screen for the contact, id 1 asks
 * the user to confirm deletion, and any other id does nothing.
 */
package com.talnodex.activity;

import com.talnodex.customercontacts.activity.CustomContactAddEditActivity;
import com.talnodex.exreport.widget.SelectionListener;

class CustomContactOptionListener implements SelectionListener {
    final CustomContactDetailActivity activity;

    CustomContactOptionListener(CustomContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int id) {
        if (activity.canEdit()) {
            if (id == 0) {
                CustomContactAddEditActivity.startEdit(activity, activity.contact);
            } else if (id == 1) {
                activity.confirmDelete();
            }
        } else {
            activity.showPermissionDialog();
        }
    }
}
