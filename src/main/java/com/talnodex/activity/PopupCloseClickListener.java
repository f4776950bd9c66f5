/*
 * Closes a popup on the notice-time screen when clicked. The click is first reported to the
 * GrowingIO agent. Dismissing the window then fires its dismiss listener if one is set, such as
 * the one that hides the mask.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupCloseClickListener implements View.OnClickListener {
    final VisitNoticeTimeActivity activity;
    final PopupWindow popupWindow;

    PopupCloseClickListener(VisitNoticeTimeActivity activity1, PopupWindow window) {
        activity = activity1;
        popupWindow = window;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        popupWindow.dismiss();
    }
}
