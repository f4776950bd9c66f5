/*
 * Callbacks from ApproveDialog's two buttons, each fired before the dialog closes.
 */
package com.talnodex.widget.dialog;

public interface ApproveListener {
    public void onConfirm();
    public void onCancel();
}
