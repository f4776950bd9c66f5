/*
 * Click listener that opens the phone dialer with one number filled in. ACTION_DIAL only fills the
 * number in the dialer and leaves placing the call to the user.
 */
package com.talnodex.customernew.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DialClickListener implements View.OnClickListener {

    final CustomerDataFragment fragment;

    String phoneNumber;

    public DialClickListener(CustomerDataFragment fragment, String number) {
        this.fragment = fragment;
        this.phoneNumber = number;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // A null number becomes the text "null" in the tel: URI through string concatenation.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
