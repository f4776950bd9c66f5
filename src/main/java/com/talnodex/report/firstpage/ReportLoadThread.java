/*
 * Loads the data for one first-page item on a pool thread. The item's type string selects
 * FirstPageReportData load methods, and the shared latch is counted down in finally, so loadAll
 * stops waiting even after an early return or exception.
 */
package com.talnodex.report.firstpage;

import com.talnodex.util.BuildFlavor;

import java.util.concurrent.CountDownLatch;

/**
 * Although this extends Thread, loadAll passes it to an executor, which only calls run on a pool
 * thread.
 */
class ReportLoadThread extends Thread {
    private FirstPageItem item;
    private CountDownLatch latch;
    final FirstPageReportData reportData;

    public ReportLoadThread(FirstPageReportData firstPageReportData, FirstPageItem firstPageItem, CountDownLatch countDownLatch) {
        this.reportData = firstPageReportData;
        this.item = firstPageItem;
        this.latch = countDownLatch;
    }

    @Override
    public void run() {
        try {
            // A null type throws NullPointerException at the first equals; the finally block still
            // counts down.
            String type = this.item.getType();
            if (type.equals(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE)) {
                // On the waiqin flavor, the project report item loads nothing; the return still
                // runs the finally block.
                if (BuildFlavor.isWaiqinFlavor()) {
                    return;
                }
                this.reportData.loadScheduleReport();
            }
            if (type.equals(FirstPageItem.TYPE_SIGN_MANAGE)) {
                this.reportData.loadAttendReport();
            }
            if (type.equals(FirstPageItem.TYPE_CUSTOMER_VISIT)) {
                this.reportData.loadVisitData();
            }
            // Both customer item types call the same loader, so when both are listed, the report
            // loads twice concurrently and the later assignment of customerStatSummary wins.
            if (type.equals(FirstPageItem.TYPE_NEW_CUSTOMER) || type.equals(FirstPageItem.TYPE_TOTAL_CUSTOMER)) {
                this.reportData.loadCustomerReport();
            }
            if (type.equals(FirstPageItem.TYPE_WORK_TRAJECTORY)) {
                this.reportData.loadWorkExecuteData();
            }
            if (type.equals(FirstPageItem.TYPE_PLUIGIN)) {
                this.reportData.loadPluginReports();
            }
            if (type.equals(FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS)) {
                this.reportData.loadCustomerVisitReport();
            }
            if (type.equals(FirstPageItem.TYPE_NEW_CUSTOMER_RANK)) {
                this.reportData.loadCustomerAddRank();
            }
            if (type.equals(FirstPageItem.TYPE_VISIT_RANK)) {
                this.reportData.loadVisitRank();
            }
            if (type.equals(FirstPageItem.TYPE_LOCATION_TRAJECTORY)) {
                this.reportData.loadLocationTrajectory();
            }
            if (type.equals(FirstPageItem.TYPE_ELECTRIC_FENCE)) {
                this.reportData.loadElectricFence();
            }
        } finally {
            this.latch.countDown();
        }
    }
}
