/*
 * Handles taps in the customer-adding popup. Depending on the tapped view's id it runs
 * openContactInput, starts a card scan through CustomerEntryHelper, or opens PhoneContactActivity.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.waiqin.R;

class CustomerPopupClickListener implements View.OnClickListener {
    final CustomerContactsActivity activity;
    final PopupWindow window;

    CustomerPopupClickListener(CustomerContactsActivity customerContactsActivity, PopupWindow popupWindow) {
        this.activity = customerContactsActivity;
        this.window = popupWindow;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.hand_input_view:
                this.activity.openContactInput();
                break;
            case R.id.scan_view:
                CustomerEntryHelper.startCardScan(this.activity);
                break;
            case R.id.im_input_view:
                Intent intent = new Intent(this.activity, PhoneContactActivity.class);
                // IS_CUSTOMER is set and request code 1 is used, so the picker's result comes back
                // to the activity's onActivityResult under code 1.
                intent.putExtra("IS_CUSTOMER", true);
                this.activity.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
        // Runs after every branch, unknown ids included, so the popup always closes once it is
        // tapped.
        this.window.dismiss();
    }
}
