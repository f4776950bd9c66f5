/*
 * Notified with the previous and the new PagerAdapter when a pager's adapter is replaced.
 */
package com.talnodex.widget;

interface PagerAdapterChangeListener {
    void onAdapterChanged(android.support.v4.view.PagerAdapter oldAdapter, android.support.v4.view.PagerAdapter newAdapter);
}
