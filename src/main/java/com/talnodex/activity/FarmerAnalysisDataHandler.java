/*
 * Parses the farmer-analysis reply and turns it into a chart for the activity's WebView. Every
 * outcome ends as exactly one message to the activity's handler: 2 on transport failure, 4 when
 * nothing usable came back, and 1 once the chart step has run. On success it stores the formatted
 * update time. It then picks the chart type from the radio buttons checked when the reply arrives:
 * the stock group if it is visible, otherwise the structure group. Each init call gets a chart
 * page path that FarmerAnalysisHandler loads for the same selection, so the two classes must stay
 * in step.
 */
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

final class FarmerAnalysisDataHandler extends JsonResponseHandler {
    final FamerAnalysisActivity activity;

    public FarmerAnalysisDataHandler(FamerAnalysisActivity famerAnalysisActivity) {
        this.activity = famerAnalysisActivity;
        setUsePoolThread(true);
    }

    @Override
    public void onFailure(int i, Header[] headerArr, String str, Throwable th) {
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int i, Header[] headerArr, String responseString) {
        // An empty body counts as no data (4), and no parsing is attempted.
        if (responseString.isEmpty()) {
            this.activity.handler.sendEmptyMessage(4);
        } else {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(responseString);
                JsonArrayWrapper dataArray = json.getJsonArray("data");
                // A reply that parses but carries an empty data array is also reported as no data.
                if (dataArray.length() == 0) {
                    this.activity.handler.sendEmptyMessage(4);
                } else {
                    // The time is stored before any chart is built, so if building later fails,
                    // the handler still displays the new update time.
                    String formatedDateStr = this.activity.getFormatedDateStr(json.getString("lastUpdateTime"));
                    this.activity.addToShared("farmer_analysis_updatetime", formatedDateStr);
                    // 0 is View.VISIBLE. While the stock group is visible, the structure group's
                    // selection is ignored.
                    if (this.activity.stockRadioGroup.getVisibility() == 0) {
                        if (this.activity.stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStock) {
                            ThreeColorChartData data = this.activity.buildThreeColorChartData(dataArray);
                            int size = data.getAllItem().size();
                            // Here the height comes before the item count and the width, whereas
                            // initPie takes the width and then the height.
                            this.activity.initThreeColorChart(data, "/ixnofenClient/local_pie/threecolors.html", this.activity.contentHeight, size,
                                    this.activity.getScreenWidth());
                        } else if (this.activity.stockRadioGroup.getCheckedRadioButtonId() == R.id.radioButtonStructure) {
                            TrendsData data = this.activity.buildTrendsData(dataArray);
                            int size = data.getAllItems().size();
                            this.activity.initTrendsChart(data, "/ixnofenClient/local_pie/trendsArea.html", this.activity.contentHeight, size,
                                    this.activity.getScreenWidth());
                        }
                    } else {
                        // The status, sow, pig and material-habit ids draw a pie; the market and
                        // farmers-question ids draw a histogram. Any other id builds nothing, yet
                        // 1 is still sent below.
                        switch (this.activity.structureRadioGroup.getCheckedRadioButtonId()) {
                            case R.id.customer_status_radiobtn: {
                                PieData data = this.activity.buildPieData(dataArray);
                                this.activity.initPie(data, "/ixnofenClient/local_pie/workAnalysisPie.html", this.activity.getScreenWidth(),
                                        this.activity.contentHeight);
                                break;
                            }
                            case R.id.sow_herds_radiobtn: {
                                PieData data = this.activity.buildPieData(dataArray);
                                this.activity.initPie(data, "/ixnofenClient/local_pie/workAnalysisPie.html", this.activity.getScreenWidth(),
                                        this.activity.contentHeight);
                                break;
                            }
                            case R.id.pig_herds_radiobtn: {
                                PieData data = this.activity.buildPieData(dataArray);
                                this.activity.initPie(data, "/ixnofenClient/local_pie/workAnalysisPie.html", this.activity.getScreenWidth(),
                                        this.activity.contentHeight);
                                break;
                            }
                            case R.id.market_radiobtn: {
                                HistogramData data = this.activity.buildHistogramData(dataArray);
                                int size = data.getHistogramList().size();
                                this.activity.initHistogram(data, "/ixnofenClient/local_pie/histogram.html", this.activity.contentHeight, size,
                                        this.activity.getScreenWidth());
                                break;
                            }
                            case R.id.material_habit_radiobtn: {
                                PieData data = this.activity.buildPieData(dataArray);
                                this.activity.initPie(data, "/ixnofenClient/local_pie/workAnalysisPie.html", this.activity.getScreenWidth(),
                                        this.activity.contentHeight);
                                break;
                            }
                            case R.id.farmers_question_radiobtn: {
                                HistogramData data = this.activity.buildHistogramData(dataArray);
                                int size = data.getHistogramList().size();
                                this.activity.initHistogram(data, "/ixnofenClient/local_pie/histogram.html", this.activity.contentHeight, size,
                                        this.activity.getScreenWidth());
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Reached by every branch, including a stock group with neither button
                    // checked, so the handler always shows the WebView with whatever page it
                    // selects.
                    this.activity.handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // Any exception in parsing, date formatting or chart building is reported as no
                // data.
                this.activity.handler.sendEmptyMessage(4);
            }
        }
    }
}
