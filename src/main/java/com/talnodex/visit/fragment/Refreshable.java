package com.talnodex.visit.fragment;

/**
 * Told by the schedule org filter panel when its lists have been (re)loaded, so the host can mark
 * its chosen items in them again.
 */
public interface Refreshable {
    void refresh();
}
