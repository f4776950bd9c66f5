package com.talnodex.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

/**
 * Main-thread side of {@link FranchiserAnalysisActivity}: 1 shows the chart page the request
 * callback filled, 2 a failed request, 4 no data and 5 a user without a department.
 */
class FranchiserHandler extends Handler {
    final FranchiserAnalysisActivity activity;

    FranchiserHandler(FranchiserAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.dissmissProgress();
        if (this.activity.getShared("franchiser_analysis_updatetime").equals("")) {
            this.activity.refreshDateView.setText(StringResources.getString(R.string.zanwushuju));
        } else {
            this.activity.refreshDateView.setText(this.activity.getShared("franchiser_analysis_updatetime"));
        }
        String pieDir = "file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/";
        switch (message.what) {
            case 1:
                this.activity.webView.setVisibility(View.VISIBLE);
                if (this.activity.stockRadioGroup.getVisibility() == 0) {
                    if (this.activity.stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStock) {
                        this.activity.webView.loadUrl(pieDir + "threecolors.html");
                    } else if (this.activity.stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonChangeTrend) {
                        this.activity.webView.loadUrl(pieDir + "trendsArea.html");
                    }
                } else if (this.activity.structureRadioGroup.getCheckedRadioButtonId() == R.id.problem_distribution_btn) {
                    this.activity.webView.loadUrl(pieDir + "histogram.html");
                } else {
                    this.activity.webView.loadUrl(pieDir + "workAnalysisPie.html");
                }
                return;
            case 2:
                this.activity.webView.setVisibility(View.INVISIBLE);
                DialogManager.getInstance(this.activity).showAlertDismissible(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.wangluoxinhaocha_qingdianjishua), StringResources.getString(R.string.queding), null);
                return;
            case 4:
                this.activity.webView.setVisibility(View.INVISIBLE);
                DialogManager.getInstance(this.activity).showAlertDismissible(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.wufadedaoshuju), StringResources.getString(R.string.queding), null);
                return;
            case 5:
                this.activity.webView.setVisibility(View.INVISIBLE);
                DialogManager.getInstance(this.activity).showAlertDismissible(StringResources.getString(R.string.tishi),
                        StringResources.getString(R.string.meiyouzuzhijiegou_wufaqing), StringResources.getString(R.string.queding), null);
                return;
            default:
                return;
        }
    }
}
