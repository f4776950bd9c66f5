/*
 * Renders the work-execution or work-track card: it fills the title, subtitle and colored count
 * labels from a WorkAnalysisCardData, builds a bar chart of per-employee execution counts, and
 * shows a warning line listing idle employees. setData must come before getCardType or
 * renderContent, since both read the data object. The card type is the data's getMaxItems value,
 * which is how the view tells the two card kinds apart.
 */
package com.talnodex.report.firstpage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.report.module.employee.stats.WorkExecuteRankItem;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作执行分析
 */
public class WorkAnalysisCardView extends BaseFirstPageCard {
    private static final String TAG = WorkAnalysisCardView.class.getSimpleName();

    private WorkAnalysisCardData data;

    public void setData(WorkAnalysisCardData data) {
        this.data = data;
    }

    @Override
    public int getCardType() {
        // Gives 4 with a plain WorkAnalysisCardData and 6 with a WorkTrackCardData.
        return data.getMaxItems();
    }

    @Override
    public void renderContent() {
        // Nothing is drawn until the card's view has been inflated.
        if (openView == null) {
            return;
        }
        TextView titleText = (TextView) openView.findViewById(R.id.tv_title);
        titleText.setText(data.getTitle());
        TextView subtitleText = (TextView) openView.findViewById(R.id.tv_right_name);
        subtitleText.setText(data.getSubtitle());
        TextView tvRed = (TextView) openView.findViewById(R.id.redpoint_num);
        tvRed.setText(data.getRedCount());
        TextView tvBlue = (TextView) openView.findViewById(R.id.bluepoint_num);
        tvBlue.setText(data.getBlueCount());
        TextView tvGrey = (TextView) openView.findViewById(R.id.greypoint_num);
        tvGrey.setText(data.getGreyCount());
        TextView tvCount = (TextView) openView.findViewById(R.id.tv_work_analysis);
        tvCount.setText(data.getTotalCount());
        ImageView newSubitemImg = (ImageView) openView.findViewById(R.id.iv_new_subitem);
        // Only a data object whose getMaxItems returns 6, as WorkTrackCardData does, can show the
        // new-item badge, and only while the preference flag is set.
        if (6 == getCardType() && AppPreferences.isFirstReportWorkTrajectory()) {
            newSubitemImg.setVisibility(View.VISIBLE);
        } else {
            newSubitemImg.setVisibility(View.GONE);
        }


        // The chart is left untouched when the stats have no rank items, since buildBarChart then
        // returns null.
        if (chartScrollView != null) {
            ChartData data1 = buildBarChart(data);
            if (data1 != null) {
                chartScrollView.setChartData(data1, 0);
            }
        }
        if (emptyTextView != null) {
            View emptyLayout = openView.findViewById(R.id.project_report_idle);

            String emptyWarningText = data.getJoinedNames();
            // The idle layout is shown, with the prefixed comma-joined names, only when at least
            // one idle employee exists.
            if (!TextUtils.isEmpty(emptyWarningText)) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyTextView.setText(StringResources.getString(R.string.wuzhixing_) + emptyWarningText);
            } else {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Returns null for a null or empty rank list; otherwise it holds one label, value text and
     * color level per employee, plus a single average bar.
     */
    private ChartData buildBarChart(WorkAnalysisCardData data) {
        ChartData chartData = null;
        List<WorkExecuteRankItem> chartModels = data.getAnalysis().getWorkExecuteRank();
        if (chartModels != null && chartModels.size() > 0) {
            chartData = new ChartData(false);

            int maxCount = 0;
            int totalCount = 0;
            ArrayList<String> labels = new ArrayList<String>();
            ArrayList<String> valueTexts = new ArrayList<String>();
            ArrayList<Integer> colorLevels = new ArrayList<Integer>();
            // The first pass finds the highest and the summed counts, because each color level is
            // a percent of the highest count and needs it before any bar is added; a non-numeric
            // count throws NumberFormatException.
            for (WorkExecuteRankItem model : chartModels) {
                int count = Integer.parseInt(model.getCount());
                maxCount = Math.max(maxCount, count);
                totalCount += count;
            }
            for (WorkExecuteRankItem model : chartModels) {
                String empname = model.getEmployeeName();
                if (empname == null) {
                    empname = "";
                } else {
                    if (empname.length() > 4) {
                        empname = model.getEmployeeName().substring(0, 4);
                    }
                }
                labels.add(empname);
                int count = Integer.parseInt(model.getCount());
                valueTexts.add(model.getCount());
                colorLevels.add((int) StatsFormatter.percentOf(1.0f * count, 1.0f * maxCount));
            }

            // Integer division truncates, e.g. counts 5, 3 and 2 give a total of 10 and an average
            // of 3.
            int average = totalCount / chartModels.size();
            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
            entries.add(new BarEntry(StatsFormatter.percentOf(1.0f * average, 1.0f * maxCount),
                    Color.parseColor("#78C750")));
            chartData.setBarEntries(entries);
            chartData.setLabels(labels);
            chartData.setValueTexts(valueTexts);
            chartData.setColorLevels(colorLevels);
        }
        return chartData;
    }
}
