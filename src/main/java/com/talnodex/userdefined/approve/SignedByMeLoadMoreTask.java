/*
 * Runnable that, when run, tells SignedByMeApproveFragment's listView that more items are
 * available.
 */
package com.talnodex.userdefined.approve;

import java.util.Random;

class SignedByMeLoadMoreTask implements Runnable {
    final SignedByMeApproveFragment fragment;

    SignedByMeLoadMoreTask(SignedByMeApproveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Random();
        fragment.listView.setHasMore(true);
    }
}
