/*
 * Start and end of a time window, with each end formatted as "H:mm" in GMT. The dates hold
 * milliseconds from the epoch, as built by SignTimeSetListener, so a value of 32,700,000 always
 * renders as "9:05" whatever the device time zone.
 */
package com.talnodex.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class TimeRange {
    Date endDate;
    /**
     * A formatter per instance, used only by the two getters below.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("H:mm", Locale.getDefault());
    Date startDate;

    public TimeRange() {
        // GMT is set so that millisecond offsets from midnight are read as a time of day without
        // any local zone shift.
        this.formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * startDate must be set before this is called, as must endDate for getEndTimeText.
     */
    final String getStartTimeText() {
        return this.formatter.format(this.startDate);
    }

    final String getEndTimeText() {
        return this.formatter.format(this.endDate);
    }
}
