/*
 * Callback type held in CommonDialogConfig.cancelListener; onCancel takes no arguments.
 */
package com.talnodex.activity;

public interface DialogCancelListener {
    void onCancel();
}
