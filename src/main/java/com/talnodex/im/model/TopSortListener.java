/*
 * Signalled after a successful server fetch has been stored.
 */
package com.talnodex.im.model;

public interface TopSortListener {
    void onComplete();
}
