/*
 * Formats chart axis values as integers by truncating toward zero, so 3.9 gives "3"; the
 * constructor ignores its argument.
 */
package com.talnodex.report.firstpage;

import com.talnodex.report.view.ValueFormatter;

class IntAxisFormatterA implements ValueFormatter
{
    /*package*/ IntAxisFormatterA(NewCustomerStats reportPlaceholderA)
    {
    }

    @Override
    public String format(float value)
    {
        return String.valueOf((int) value);
    }
}
