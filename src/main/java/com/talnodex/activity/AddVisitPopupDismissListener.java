/*
 * Calls the add-visit activity to hide its mask whenever the popup this listener is set on is
 * dismissed.
 */
package com.talnodex.activity;

import android.widget.PopupWindow;

class AddVisitPopupDismissListener implements PopupWindow.OnDismissListener {
    final AddVisitActivity activity;

    AddVisitPopupDismissListener(AddVisitActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onDismiss() {
        activity.hideMask();
    }
}
