package com.talnodex.widget.dialogactivity;

import com.talnodex.widget.dialogactivity.listener.DialogListener;

/**
 * The listener of a hosted dialog, by event id. A dialog reaches its host activity through an
 * intent, and a Bundle cannot carry a listener, so no hosted dialog has one: get answers null and
 * the dialog's buttons just close it.
 */
public class DialogListenerRegistry {

    public DialogListener get(int eventId) {
        return null;
    }
}
