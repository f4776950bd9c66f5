package com.talnodex.exreport.widget;

/**
 * Told when a cancelable progress dialog shown through {@link DialogManager} is cancelled.
 */
public interface CancelCallback {
    void onCancel();
}
