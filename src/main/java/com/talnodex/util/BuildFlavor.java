/*
 * Flavor check that compares two identical literals, so it always returns true.
 */
package com.talnodex.util;

public class BuildFlavor {

    public static boolean isWaiqinFlavor() {
        return "waiqin".equals("waiqin");
    }

}
