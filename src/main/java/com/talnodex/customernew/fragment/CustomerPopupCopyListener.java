/*
 * Click handler for a popup entry: it records a tracking event, starts card scanning from the
 * fragment's activity, then closes the popup.
 */
package com.talnodex.customernew.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.CustomerEntryHelper;

class CustomerPopupCopyListener implements View.OnClickListener {

    final CustomerFragment fragment;

    /**
     * The popup that owns this entry, kept so the click can close it.
     */
    final PopupWindow popupWindow;

    CustomerPopupCopyListener(CustomerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UserTrack.trackClick("mpsm");
        CustomerEntryHelper.startCardScan(fragment.mActivity);
        popupWindow.dismiss();
    }
}
