package com.talnodex.exreport.widget;

/**
 * Action of one button of an alert shown through {@link DialogManager}; it runs after the alert
 * has closed.
 */
public interface DialogCallback {
    void onConfirm();
}
