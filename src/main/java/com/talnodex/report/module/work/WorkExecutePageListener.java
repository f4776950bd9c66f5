package com.talnodex.report.module.work;

import android.support.v4.view.eh;

/**
 * Page-change listener; only the page-selected callback is used, to sync the tab highlight.
 */
class WorkExecutePageListener implements eh {

    final WorkExecuteBarFragment fragment;

    WorkExecutePageListener(WorkExecuteBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int state) {

    }

    @Override
    public void b(int position) {
        fragment.selectTab(position);
    }
}
