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
        // Armed while the quick-operation button shows, as on the other tabs' detectors.
        return fragment.fab.isVisible();
    }

    @Override
    public void onShake() {
        fragment.openQuickOperation();
    }
}
