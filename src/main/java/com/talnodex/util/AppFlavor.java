package com.talnodex.util;

/**
 * Flavor switches read by the screens. This build is the waiqin flavor
 * ({@link BuildFlavor#isWaiqinFlavor()}), so the switches of the other flavors are off.
 */
public class AppFlavor {

    /**
     * True in the visit flavor, where visits replace the schedule and the personal dynamic;
     * false in the waiqin flavor.
     */
    public static boolean isVisitFlavor() {
        return !BuildFlavor.isWaiqinFlavor();
    }
}
