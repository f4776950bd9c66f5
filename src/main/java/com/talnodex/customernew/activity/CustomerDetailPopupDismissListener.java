/*
 * When the work popup closes, unregisters the widget that was passed in at construction.
 */
package com.talnodex.customernew.activity;

import android.widget.PopupWindow;

import com.talnodex.customwidget.widget.PerformWorkWidget;

class CustomerDetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final CustomerDetailActivity activity;
    final PerformWorkWidget dismissCallback;

    CustomerDetailPopupDismissListener(CustomerDetailActivity activity, PerformWorkWidget dismissCallback) {
        this.activity = activity;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onDismiss() {
        // This ties the widget's registration to the popup's lifetime, so the widget is released
        // however the popup is dismissed.
        dismissCallback.unregister();
    }
}
