/*
 * Click handler for a popup's cancel button that reports the click to the GrowingIO agent and then
 * dismisses the ProjectActionPopup it was built with.
 */
package com.talnodex.work.ui.popup;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissClickListener implements View.OnClickListener
{
    final ProjectActionPopup popup;

    DismissClickListener(ProjectActionPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.popup.dismiss();
    }
}
