/*
 * Runs on the looper of the thread that created it and turns result codes into UI changes. Every
 * message first refreshes the last-update label from the "job_analysis" shared value. Codes 2, 3
 * and 4 show an alert whose callback re-enables the top-right button. Code 35 draws a chart.
 * JobAnalysisResponseHandler sends 35 after filling pieDataMap and histogramDataMap under keys 1,
 * 2 and 3. The activity's mode flags pick the pie or histogram page and the key, and the web view
 * then loads that HTML file from external storage.
 */
package com.talnodex.chart;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.HistogramWithLineData;
import com.talnodex.customer.dao.PieData;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class JobAnalysisHandler extends Handler {
    final JobAnalysisActivity activity;

    JobAnalysisHandler(JobAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so the label is updated for every message, including codes
        // with no case.
        if (activity.getShared("job_analysis").equals("")) {
            activity.refreshDateText.setText(StringResources.getString(R.string.zanwushuju));
        } else {
            activity.refreshDateText.setText(activity.getShared("job_analysis"));
        }
        switch (msg.what) {
            // JobAnalysisResponseHandler.onFailure sends code 2. Each error branch also dismisses
            // the progress indicator, because no page load will follow.
            case 2:
                DialogManager.getInstance(activity).showAlert(StringResources.getString(R.string.tishi), StringResources.getString(R.string.wangluoxinhaocha_qingshuaxinhuo),
                        StringResources.getString(R.string.queding), new NetworkErrorRefreshCallback(this));
                activity.dissmissProgress();
                break;
            case 3:
                DialogManager.getInstance(activity).showAlert(StringResources.getString(R.string.tishi), StringResources.getString(R.string.wangluoweilianjie_qingjianchawang),
                        StringResources.getString(R.string.queding), new NetworkUnreachableCallback(this));
                activity.dissmissProgress();
                break;
            // Code 4 is sent when the response lacks "data" or fails to parse.
            case 4:
                DialogManager.getInstance(activity).showAlert(StringResources.getString(R.string.tishi), StringResources.getString(R.string.fuwuduanyichang_wufadedao),
                        StringResources.getString(R.string.queding), new ServiceErrorCallback(this));
                activity.dissmissProgress();
                break;
            case 35:
                // Because the test uses ||, either map being empty shows the no-data alert instead
                // of a chart.
                if (activity.pieDataMap.isEmpty() || activity.histogramDataMap.isEmpty()) {
                    DialogManager.getInstance(activity).showAlertDismissible(StringResources.getString(R.string.tishi), StringResources.getString(R.string.wufadedaoshuju_),
                            StringResources.getString(R.string.queding), new EmptyDataDialogCallback(this));
                    activity.dissmissProgress();
                } else {
                    // timeDistributionMode selects the pie page; otherwise the histogram page is
                    // used. dayMode, weekMode and monthMode are tested in that order, so the first
                    // flag that is set picks key 1, 2 or 3.
                    if (activity.timeDistributionMode) {
                        if (activity.dayMode) {
                            activity.initPie(activity.pieDataMap.get(1), "/ixnofenClient/local_pie/workAnalysisPie.html", activity.retryCount, activity.contentHeight);
                        } else if (activity.weekMode) {
                            activity.initPie(activity.pieDataMap.get(2), "/ixnofenClient/local_pie/workAnalysisPie.html", activity.retryCount, activity.contentHeight);
                        } else if (activity.monthMode) {
                            activity.initPie(activity.pieDataMap.get(3), "/ixnofenClient/local_pie/workAnalysisPie.html", activity.retryCount, activity.contentHeight);
                        }
                        // Progress is not dismissed here. JobAnalysisWebViewClient.onPageFinished
                        // dismisses it and re-enables the button once the page loads.
                        activity.webView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/workAnalysisPie.html");
                    } else {
                        if (activity.dayMode) {
                            // The fourth argument is 1 for day and 7 for week.
                            activity.initHistogramWithLine(activity.histogramDataMap.get(1), "/ixnofenClient/local_pie/histogram_with_line.html", activity.contentHeight, 1, activity.getScreenWidth());
                        } else if (activity.weekMode) {
                            activity.initHistogramWithLine(activity.histogramDataMap.get(2), "/ixnofenClient/local_pie/histogram_with_line.html", activity.contentHeight, 7, activity.getScreenWidth());
                        } else if (activity.monthMode) {
                            int size = activity.histogramDataMap.get(3).getHistogramList().size();
                            // The month value is raised to at least 7. For example, 5 entries pass
                            // 7 and 20 entries pass 20.
                            if (size <= 7) size = 7;
                            activity.initHistogramWithLine(activity.histogramDataMap.get(3), "/ixnofenClient/local_pie/histogram_with_line.html", activity.contentHeight, size, activity.getScreenWidth());
                        }
                        activity.webView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/histogram_with_line.html");
                    }
                }
                break;
        }
    }
}
