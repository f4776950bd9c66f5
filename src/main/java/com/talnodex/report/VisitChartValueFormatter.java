/*
 * Formats a chart value with one decimal place, so 3.456 becomes "3.5", using the default locale's
 * decimal mark.
 */
package com.talnodex.report;

import com.talnodex.report.view.ValueFormatter;

class VisitChartValueFormatter implements ValueFormatter {

    final VisitCollectChartActivity activity;

    VisitChartValueFormatter(VisitCollectChartActivity visitCollectChartActivity) {
        this.activity = visitCollectChartActivity;
    }

    @Override
    public String format(float value) {
        return String.format("%.1f", Float.valueOf(value));
    }

}
