/*
 * Shows the outcome of a farmer-analysis load on the activity's screen. Every message first hides
 * the progress indicator and refreshes the update-time label. Message 1 then shows the WebView and
 * loads, from external storage, the chart page that matches the current radio selection. Messages
 * 2 to 5 hide the WebView and show a dismissible alert whose text and callback depend on the code.
 */
package com.talnodex.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talnodex.ResUtil;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

class FarmerAnalysisHandler extends Handler {
    final FamerAnalysisActivity activity;

    FarmerAnalysisHandler(FamerAnalysisActivity famerAnalysisActivity) {
        this.activity = famerAnalysisActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.dissmissProgress();
        // An empty stored update time is replaced on the label by a placeholder string.
        if (this.activity.getShared("farmer_analysis_updatetime").equals("")) {
            this.activity.refreshDateTextView.setText(ResUtil.getString(R.string.zanwushuju));
        } else {
            this.activity.refreshDateTextView.setText(this.activity.getShared("farmer_analysis_updatetime"));
        }
        switch (message.what) {
            case 1:
                this.activity.contentWebView.setVisibility(View.VISIBLE);
                // These selection checks mirror FarmerAnalysisDataHandler, so the page loaded is
                // the one whose path was given to the init call for this selection; 0 is
                // View.VISIBLE.
                if (this.activity.stockRadioGroup.getVisibility() == 0) {
                    if (this.activity.stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStock) {
                        // Pages load as file URLs under the external storage root; each path must
                        // match the one passed to the corresponding init call.
                        this.activity.contentWebView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/threecolors.html");
                        return;
                    } else if (this.activity.stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStructure) {
                        this.activity.contentWebView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/trendsArea.html");
                        return;
                    } else {
                        // With the stock group visible and neither button checked, the WebView is
                        // shown but no page is loaded.
                        return;
                    }
                } else if (this.activity.structureRadioGroup.getCheckedRadioButtonId() == R.id.market_radiobtn) {
                    this.activity.contentWebView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/histogram.html");
                    return;
                } else if (this.activity.structureRadioGroup.getCheckedRadioButtonId() == R.id.farmers_question_radiobtn) {
                    this.activity.contentWebView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/histogram.html");
                    return;
                } else {
                    // Every other structure choice, including no checked button, falls back to the
                    // pie page.
                    this.activity.contentWebView.loadUrl("file://" + Environment.getExternalStorageDirectory() + "/ixnofenClient/local_pie/workAnalysisPie.html");
                    return;
                }
            case 2:
                // INVISIBLE rather than GONE keeps the WebView's space in the layout while the
                // alert is up.
                this.activity.contentWebView.setVisibility(View.INVISIBLE);
                // Each alert gets its own callback type, and all four of them do nothing on
                // confirm.
                DialogManager.getInstance(this.activity).showAlertDismissible(ResUtil.getString(R.string.tishi), ResUtil.getString(R.string.wangluoxinhaocha_qingdianjishua), ResUtil.getString(R.string.queding), new NetworkErrorCallback(this));
                return;
            case 3:
                this.activity.contentWebView.setVisibility(View.INVISIBLE);
                DialogManager.getInstance(this.activity).showAlertDismissible(ResUtil.getString(R.string.tishi), ResUtil.getString(R.string.wangluoweilianjie_qingjianchawang), ResUtil.getString(R.string.queding), new NotConnectedCallback(this));
                return;
            case 4:
                this.activity.contentWebView.setVisibility(View.INVISIBLE);
                DialogManager.getInstance(this.activity).showAlertDismissible(ResUtil.getString(R.string.tishi), ResUtil.getString(R.string.wufadedaoshuju), ResUtil.getString(R.string.queding), new NoDataCallback(this));
                return;
            case 5:
                this.activity.contentWebView.setVisibility(View.INVISIBLE);
                DialogManager.getInstance(this.activity).showAlertDismissible(ResUtil.getString(R.string.tishi), ResUtil.getString(R.string.meiyouzuzhijiegou_wufaqing), ResUtil.getString(R.string.queding), new NoStructureCallback(this));
                return;
            default:
                return;
        }
    }
}
