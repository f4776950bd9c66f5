/*
 * Declares a single no-argument callback, onAction, for callers to implement.
 */
package com.talnodex.im.view.widget;

public interface ActionCallback {

    void onAction();

}
