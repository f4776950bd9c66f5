/*
 * Callback the list adapter invokes when its see-more text is tapped.
 */
package com.talnodex.report.module.project;

public interface MoreListener {
    public void onMoreClick();
}
