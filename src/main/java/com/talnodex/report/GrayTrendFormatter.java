/*
 * Formats a chart value to one decimal place with the default locale, for example 3.14 to 3.1.
 */
package com.talnodex.report;

import com.talnodex.report.view.ValueFormatter;

class GrayTrendFormatter implements ValueFormatter {

    final GPSCollectChartActivity activity;

    GrayTrendFormatter(GPSCollectChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public String format(float value) {
        return String.format("%.1f", Float.valueOf(value));
    }
}
