/*
 * Click handler for a popup entry: it records a tracking event, launches CustomerModifyActivity
 * for a result, then closes the popup.
 */
package com.talnodex.customernew.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.logutil.usertrack.UserTrack;

class CustomerPopupModifyListener implements View.OnClickListener {

    final CustomerFragment fragment;

    final PopupWindow popupWindow;

    CustomerPopupModifyListener(CustomerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UserTrack.trackClick("sdsr");
        Intent intent = new Intent();
        intent.setClass(fragment.mActivity, CustomerModifyActivity.class);
        // The launch goes through the fragment rather than its activity, so the result is
        // delivered to the fragment's onActivityResult with request code 104.
        fragment.startActivityForResult(intent, 104);
        popupWindow.dismiss();
    }
}
