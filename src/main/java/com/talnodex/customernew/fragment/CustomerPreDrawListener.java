/*
 * Shows the customer guide tip once, 200 ms after the fragment's first pre-draw pass.
 */
package com.talnodex.customernew.fragment;

import android.os.Handler;
import android.view.ViewTreeObserver;

class CustomerPreDrawListener implements ViewTreeObserver.OnPreDrawListener  {

    final CustomerFragment fragment;

    CustomerPreDrawListener(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Setting hasLoaded stops the tip from being posted again on later draws; returning true
        // lets every draw go ahead.
        if (!fragment.hasLoaded) {
            new Handler().postDelayed(new ShowGuideDialogTask(this), 200);
            fragment.hasLoaded = true;
        }
        return true;
    }
}
