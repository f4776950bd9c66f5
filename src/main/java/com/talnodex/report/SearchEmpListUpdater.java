/*
 * Runnable that, when run, replaces the fragment adapter's items with the list captured at
 * construction, so the list can be built in one place and applied later.
 */
package com.talnodex.report;

import java.util.List;

class SearchEmpListUpdater implements Runnable {

    private final ReportSearchAllEmpFragment fragment;
    private final List list;

    SearchEmpListUpdater(ReportSearchAllEmpFragment reportSearchAllEmpFragment, List list) {
        this.fragment = reportSearchAllEmpFragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.adapter.setItems(this.list);
    }

}
