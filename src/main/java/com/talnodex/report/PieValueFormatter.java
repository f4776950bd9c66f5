/*
 * Formats chart values as whole numbers by truncating the float toward zero, so 7.9 shows as 7 and
 * -2.5 as -2.
 */
package com.talnodex.report;

import com.talnodex.report.view.ValueFormatter;

class PieValueFormatter implements ValueFormatter {

    final CustomNewLevelPieActivity activity;

    PieValueFormatter(CustomNewLevelPieActivity activity) {
        this.activity = activity;
    }
    @Override
    public String format(float value) {
        return String.format("%d", (int) value);
    }
}
