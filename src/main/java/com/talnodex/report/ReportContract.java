package com.talnodex.report;

import com.talnodex.entity.HomeReport;

/**
 * Contract between the home page report card and its presenter.
 */
public interface ReportContract {

    /**
     * The card the presenter reports to.
     */
    interface ReportView {

        /** Shows the loaded report; null when it could not be loaded. */
        void showReport(HomeReport report);

        void hideProgress();
    }
}
