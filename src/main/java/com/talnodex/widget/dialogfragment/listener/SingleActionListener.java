package com.talnodex.widget.dialogfragment.listener;

/**
 * Listener of a one-button dialog ({@code DialogSingleConfirmFragment}): its button was pressed.
 */
public interface SingleActionListener {

    void onConfirm();
}
