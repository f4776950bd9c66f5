/*
 * Receives notice from GuideDialog each time its dismissal begins, whether animated or immediate.
 */
package com.talnodex.widget;

public interface GuideCallback {
    void onDismiss();
}
