/*
 * Unchecked error that keeps the FixedTabLayout whose reflective width setup failed.
 */
package com.talnodex.userdefined.daily.customviews;

public class TabLayoutException extends RuntimeException {
    final FixedTabLayout layout;

    public TabLayoutException(FixedTabLayout layout) {
        this.layout = layout;
    }
}
