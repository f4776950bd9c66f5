package com.talnodex.customernew.fragment;

import android.content.Context;

import com.talnodex.util.ShakeDetector;

/**
 * Opens quick operation on shake, if the fragment's detector is armed.
 */
class ParamsCustomerLoadHelper extends ShakeDetector {

    final ParamsCustomerFragment fragment;

    ParamsCustomerLoadHelper(ParamsCustomerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean isArmed() {
        // Asks the fragment's own detector, so arming is controlled in one place.
        return fragment.shakeListener.isArmed();
    }

    @Override
    public void onShake() {
        fragment.openQuickOperation();
    }
}
