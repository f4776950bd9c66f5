/*
 * Fixed colour tables for the report charts, read by index: ScheduleListAdapter takes its five
 * mode-0 bar segment colours from PALETTE_MAIN and its four mode-1 segment colours from
 * PALETTE_STATS.
 */
package com.talnodex.report.module.project;

import android.graphics.Color;

public class ChartColors {
    /**
     * The order matters: entries 0 to 4 pair with the visit, task, training, meeting and
     * unfinished segments.
     */
    public static final int[] PALETTE_MAIN = {
            Color.parseColor("#FB694C"),
            Color.parseColor("#717ACB"),
            Color.parseColor("#50CFFF"),
            Color.parseColor("#78C750"),
            Color.parseColor("#D0D0D0")
    };

    public static final int[] PALETTE_STATS = {
            Color.parseColor("#78c750"),
            Color.parseColor("#67a1f3"),
            Color.parseColor("#d0d0d0"),
            Color.parseColor("#fb694c")
    };

    /**
     * Holds the same four colours as PALETTE_STATS in a different order.
     */
    public static final int[] PALETTE_ALT = {
            Color.parseColor("#78c750"),
            Color.parseColor("#fb694c"),
            Color.parseColor("#d0d0d0"),
            Color.parseColor("#67a1f3")
    };
}
