package com.talnodex.widget.dialogfragment.listener;

/**
 * Listener of a confirm/cancel dialog ({@code DialogCancelableConfirmFragment}).
 */
public interface CancelableConfirmListener {

    void onConfirm();

    void onCancel();
}
