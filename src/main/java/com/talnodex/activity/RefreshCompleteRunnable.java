/*
 * Completes refreshLayout's refresh for the LocalDataLoader's activity. The loader posts it when
 * it stops early.
 */
package com.talnodex.activity;

class RefreshCompleteRunnable implements Runnable {

    final LocalDataLoader loader;

    RefreshCompleteRunnable(LocalDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.outerActivity.refreshLayout.refreshComplete();
    }
}
