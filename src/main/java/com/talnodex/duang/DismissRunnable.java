/*
 * Runnable that dismisses the given dialog fragment with state loss allowed; any exception from
 * the dismissal is printed and swallowed, so none escapes run.
 */
package com.talnodex.duang;

class DismissRunnable implements Runnable {
    
    
    final DuangDialogFragment fragment;

    DismissRunnable(DuangDialogFragment duangDialogFragment) {
        fragment = duangDialogFragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
