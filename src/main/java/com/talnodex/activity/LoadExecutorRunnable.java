package com.talnodex.activity;

/**
 * Searches the executor list for the typed keyword when run; the screen posts it shortly after
 * each change of the search text.
 */
class LoadExecutorRunnable implements Runnable {
    final VisitDetailChooseEmpActivity activity;
    final String keyword;

    LoadExecutorRunnable(VisitDetailChooseEmpActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        activity.search(keyword);
    }
}
