/*
 * Callback given to the recognition error alert. Its empty onConfirm adds no work when the alert
 * is confirmed.
 */
package com.talnodex.im.view.widget;

import com.talnodex.exreport.widget.DialogCallback;

class VoiceErrorDialogCallback implements DialogCallback {
    final VoiceInputView view;

    VoiceErrorDialogCallback(VoiceInputView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {

    }
}
