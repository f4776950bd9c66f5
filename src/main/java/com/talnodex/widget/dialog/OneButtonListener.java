/*
 * Single callback fired by TitleHintAlertDialog's button before the dialog closes.
 */
package com.talnodex.widget.dialog;

public interface OneButtonListener {
    public void onConfirm();
}
