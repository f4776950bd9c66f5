/*
 * Parses the work-analysis JSON response and reports the outcome to JobAnalysisHandler as message
 * codes. On success it stores the formatted lastUpdateTime under the "job_analysis" shared key. It
 * then builds pie and histogram data from the month, week and today arrays into keys 3, 2 and 1 of
 * the activity's two maps, and sends 35. A missing "data" field or a JsonException sends 4, and a
 * failed request sends 2.
 */
package com.talnodex.chart;

import com.talnodex.customer.dao.HistogramWithLineData;
import com.talnodex.customer.dao.PieData;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;

import org.apache.http.Header;

final class JobAnalysisResponseHandler extends JsonResponseHandler {
    final JobAnalysisActivity activity;

    public JobAnalysisResponseHandler(JobAnalysisActivity act) {
        this.activity = act;
        setUsePoolThread(true);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Results reach the UI only through messages to activity.handler; no views are touched
        // here.
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JsonObjectWrapper root = new JsonObjectWrapper(s);
            // A response without "data" is treated like a parse failure.
            if (!root.has("data")) {
                activity.handler.sendEmptyMessage(4);
            } else {
                // lastUpdateTime is optional. Without it, the previously stored date stays in
                // place and is what the handler displays.
                if (root.has("lastUpdateTime")) {
                    String date = activity.getFormatedDateStr(root.getString("lastUpdateTime"));
                    activity.addToShared("job_analysis", date);
                }
                // The keys are fixed: 1 is today, 2 is week and 3 is month, matching the dayMode,
                // weekMode and monthMode lookups in JobAnalysisHandler.
                JsonObjectWrapper dataItem = root.getJsonObject("data");
                JsonArrayWrapper dataMonth = dataItem.getJsonArray("month");
                PieData pieMonth = activity.buildPieData(dataMonth);
                HistogramWithLineData histogramMonth = activity.buildHistogramData(dataMonth);
                activity.pieDataMap.put(3, pieMonth);
                activity.histogramDataMap.put(3, histogramMonth);
                JsonArrayWrapper dataWeek = dataItem.getJsonArray("week");
                HistogramWithLineData histogramWeek = activity.buildHistogramData(dataWeek);
                PieData pieWeek = activity.buildPieData(dataWeek);
                activity.pieDataMap.put(2, pieWeek);
                activity.histogramDataMap.put(2, histogramWeek);
                JsonArrayWrapper dataToday = dataItem.getJsonArray("today");
                PieData pieDay = activity.buildPieData(dataToday);
                HistogramWithLineData histogramDay = activity.buildHistogramData(dataToday);
                activity.pieDataMap.put(1, pieDay);
                activity.histogramDataMap.put(1, histogramDay);
                // 35 is sent only after all three periods are stored. A JsonException partway
                // leaves the earlier keys filled and sends 4 instead.
                activity.handler.sendEmptyMessage(35);
            }
        } catch (JsonException e) {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
