/*
 * Time helpers that give the current epoch time in milliseconds and the difference between two
 * millisecond timestamps in a chosen unit, truncated by integer division.
 */
package com.talnodex.util;

import java.util.Date;

public class TimeUtil extends ReservedUtil {

    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * timeUnit，0=毫秒，1=秒，2=分，3=时，4=天
     */
    public static long timeDiff(long later, long previous, int timeUnit) {
        long unit = 1;
        // Any code outside 0 to 4 fails here before the switch, so the default branch is never
        // reached.
        if (!isValidTimeUnit(timeUnit)) {
            throw new IllegalArgumentException("illegal time unit");
        }
        switch (timeUnit) {
            case 0:
                unit = 1;
                break;
            case 1:
                unit = 1000;
                break;
            case 2:
                unit = 60 * 1000;
                break;
            case 3:
                unit = 60 * 60 * 1000;
                break;
            case 4:
                unit = 24 * 60 * 60 * 1000;
                break;
            default:
                break;
        }
        // Integer division truncates toward zero, so a difference of 90,000 ms in unit 2 gives 1,
        // and -90,000 gives -1.
        return (later - previous) / unit;
    }

    private static boolean isValidTimeUnit(int timeUnit) {
        if (timeUnit != 0 && timeUnit != 1 && timeUnit != 2 && timeUnit != 3 && timeUnit != 4) {
            return false;
        }
        return true;
    }
}
