package com.talnodex.activity;

import com.talnodex.customer.dao.HistogramData;
import com.talnodex.customer.dao.PieData;
import com.talnodex.customer.dao.ThreeColorChartData;
import com.talnodex.customer.dao.TrendsData;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import org.apache.http.Header;

/**
 * Answer of {@link FranchiserAnalysisActivity}'s report request: fills the chart page of the chosen
 * chart from the "data" rows, keeps the update time, and tells the screen's handler (1 shown, 2
 * failed, 4 no data).
 */
final class FranchiserAnalysisRequestCallback extends JsonResponseHandler {
    final FranchiserAnalysisActivity activity;

    FranchiserAnalysisRequestCallback(FranchiserAnalysisActivity activity) {
        this.activity = activity;
        setUsePoolThread(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(responseString);
            JsonArrayWrapper dataArray = json.getJsonArray("data");
            if (dataArray.length() == 0) {
                this.activity.handler.sendEmptyMessage(4);
                return;
            }
            this.activity.addToShared("franchiser_analysis_updatetime", this.activity.getFormatedDateStr(json.getString("lastUpdateTime")));
            String pieDir = "/ixnofenClient/local_pie/";
            int height = this.activity.contentHeight;
            int width = this.activity.getScreenWidth();
            if (this.activity.stockRadioGroup.getVisibility() == 0) {
                if (this.activity.stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStock) {
                    ThreeColorChartData data = this.activity.buildThreeColorChart(dataArray);
                    this.activity.initThreeColorChart(data, pieDir + "threecolors.html", height, data.getAllItem().size(), width);
                } else if (this.activity.stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonChangeTrend) {
                    TrendsData data = this.activity.buildTrendsChart(dataArray);
                    this.activity.initTrendsChart(data, pieDir + "trendsArea.html", height, data.getAllItems().size(), width);
                }
            } else {
                PieData pie = null;
                switch (this.activity.structureRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.cooperation_status_btn:
                        pie = this.activity.buildCooperationStatusPie(dataArray);
                        break;
                    case R.id.funds_status_btn:
                        pie = this.activity.buildFundsStatusPie(dataArray);
                        break;
                    case R.id.cooperation_way_btn:
                        pie = this.activity.buildCooperationWayPie(dataArray);
                        break;
                    case R.id.cooperation_time_btn:
                        pie = this.activity.buildCooperationTimePie(dataArray);
                        break;
                    case R.id.age_distribute_btn:
                        pie = this.activity.buildAgePie(dataArray);
                        break;
                    case R.id.education_background_distribute_btn:
                        pie = this.activity.buildEducationPie(dataArray);
                        break;
                    case R.id.problem_distribution_btn:
                        HistogramData data = this.activity.buildProblemHistogram(dataArray);
                        this.activity.initHistogram(data, pieDir + "histogram.html", height, data.getHistogramList().size(), width);
                        break;
                    default:
                        break;
                }
                if (pie != null) {
                    this.activity.initPie(pie, pieDir + "workAnalysisPie.html", width, height);
                }
            }
            this.activity.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            this.activity.handler.sendEmptyMessage(4);
        }
    }
}
