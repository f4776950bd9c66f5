/*
 * Callback the fence list adapter invokes when a row's more label is tapped.
 */
package com.talnodex.report.module.location;

public interface MoreCallback {
    void onMoreClick();
}
