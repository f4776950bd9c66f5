package com.talnodex.usercenter.notify;

/**
 * Hour and minute of a do-not-disturb boundary; ordering is by hour, then minute. Values are not
 * range-checked, so 24:00 can be built and sorts after 23:59.
 */
public class NotDisturbTime implements Comparable {
    private int hour;
    private int minute;

    /**
     * Compares this object to the specified object to determine their relative
     * order.
     *
     * @param another the object to compare to this instance.
     * @return a negative integer if this instance is less than {@code another};
     * a positive integer if this instance is greater than
     * {@code another}; 0 if this instance has the same order as
     * {@code another}.
     * @throws ClassCastException if {@code another} cannot be converted into something
     *                            comparable to {@code this} instance.
     */
    @Override
    public int compareTo(Object another) {
        // Any non-NotDisturbTime argument throws ClassCastException; null passes the cast and
        // compares as smaller.
        NotDisturbTime t = (NotDisturbTime) another;
        return compareToTime(t);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public NotDisturbTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Zero-pads to two digits, e.g. 8:5 gives "08:05", matching the "HH:mm" form parsed back
        // from storage.
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour).append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        return sb.toString();
    }

    public int compareToTime(NotDisturbTime another) {
        if (another == null) {
            // Null sorts before any time.
            return 1;
        }
        int ret = Integer.valueOf(this.getHour()).compareTo(another.getHour());
        if (ret == 0) {
            ret = Integer.valueOf(this.getMinute()).compareTo(another.getMinute());
        }
        return ret;
    }

    /**
     * convert hour, minute to millis
     */
    public long getMillis(){
        // Int arithmetic before widening to long; 22:00 gives (22*60+0)*60*1000 = 79,200,000 ms.
        return (hour * 60 + minute ) * 60 * 1000 ;
    }
}
