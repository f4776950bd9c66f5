/*
 * Callback type held in CommonDialogConfig.confirmListener; onConfirm takes no arguments.
 */
package com.talnodex.activity;

public interface DialogConfirmListener {
    void onConfirm();
}
