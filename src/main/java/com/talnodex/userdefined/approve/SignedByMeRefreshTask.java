/*
 * Runnable that ends the pull-to-refresh state of SignedByMeApproveFragment's pullLayout by
 * calling refreshComplete.
 */
package com.talnodex.userdefined.approve;

class SignedByMeRefreshTask implements Runnable {
    final SignedByMeApproveFragment fragment;

    SignedByMeRefreshTask(SignedByMeApproveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pullLayout.refreshComplete();
    }
}
