/*
 * Callbacks from TwoButtonDialog's buttons, each fired before the dialog closes.
 */
package com.talnodex.widget.dialog;

public interface TwoButtonListener {
    public void onConfirm();
    public void onCancel();
}
