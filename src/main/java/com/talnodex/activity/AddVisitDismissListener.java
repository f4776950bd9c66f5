/*
 * Hides the add-visit screen's mask, through the activity, whenever the popup it is attached to
 * closes.
 */
package com.talnodex.activity;

import android.widget.PopupWindow;

class AddVisitDismissListener implements PopupWindow.OnDismissListener {
    final AddVisitActivity activity;

    AddVisitDismissListener(AddVisitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onDismiss() {
        activity.hideMask();
    }
}
