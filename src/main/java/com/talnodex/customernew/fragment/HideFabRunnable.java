/*
 * Runnable that hides the fragment's floating action button; the fragment posts it on the button
 * after a delay.
 */
package com.talnodex.customernew.fragment;

class HideFabRunnable implements Runnable {

    final ParamsCustomerFragment fragment;

    HideFabRunnable(ParamsCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fab.hide(false);
    }
}
