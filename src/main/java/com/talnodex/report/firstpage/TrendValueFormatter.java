/*
 * Formats chart values by plain float-to-string conversion, so 87.5f gives "87.5" and 90f gives
 * "90.0".
 */
package com.talnodex.report.firstpage;

import com.talnodex.report.view.ValueFormatter;

class TrendValueFormatter implements ValueFormatter {
    final AttendanceStatsModel owner;

    TrendValueFormatter(AttendanceStatsModel owner) {
        this.owner = owner;
    }

    @Override
    public String format(float value) {
        return value + "";
    }
}
