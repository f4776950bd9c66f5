/*
 * Smoothly scrolls the fragment's breadcrumb list to its last entry; with three entries it scrolls
 * to position 2.
 */
package com.talnodex.treesift.ui;

class OrgSingleSelectScrollRunnable implements Runnable {

    final OrgSingleSelectTreeSiftFragment fragment;

    OrgSingleSelectScrollRunnable(OrgSingleSelectTreeSiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.horizontalRecycler.smoothScrollToPosition(fragment.horizontalAdapter.getItemCount() - 1);
    }
}
