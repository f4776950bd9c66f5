/*
 * Makes the activity's view with id view visible on any message, whatever its what value.
 */
package com.talnodex.filterorg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.waiqin.R;

class ShowViewHandler extends Handler {

    final FilterOrgFragmentList activity;

    ShowViewHandler(FilterOrgFragmentList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.findViewById(R.id.view).setVisibility(View.VISIBLE);
    }
}
