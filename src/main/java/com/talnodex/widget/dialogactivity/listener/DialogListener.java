package com.talnodex.widget.dialogactivity.listener;

/**
 * Common type of the button/task listeners of the hosted dialog fragments; each fragment checks
 * that the listener it was given is its own sub-interface before calling it.
 */
public interface DialogListener {
}
