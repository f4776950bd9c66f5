/*
 * Formats a chart value with exactly one digit after the decimal point, for example 12.345f
 * becomes "12.3", using the default locale.
 */
package com.talnodex.report;

import com.talnodex.report.view.ValueFormatter;

class OneDecimalFormatter implements ValueFormatter {

    final CustomLevelPieActivity activity;

    OneDecimalFormatter(CustomLevelPieActivity activity) {
        this.activity = activity;
    }

    @Override
    public String format(float value) {
        return String.format("%.1f", value);
    }
}
