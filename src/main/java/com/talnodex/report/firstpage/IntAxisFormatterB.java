/*
 * Formats chart axis values as integers by truncating toward zero, so -2.7 gives "-2"; the
 * constructor ignores its argument.
 */
package com.talnodex.report.firstpage;

import com.talnodex.report.view.ValueFormatter;

class IntAxisFormatterB implements ValueFormatter
{
    /*package*/ IntAxisFormatterB(FirstPageChartModel chartModel)
    {
    }

    @Override
    public String format(float value)
    {
        return String.valueOf((int) value);
    }
}
