/*
 * Dialog callback for the voice input activity; onConfirm has an empty body, so confirming takes
 * no action.
 */
package com.talnodex.activity;

import com.talnodex.exreport.widget.DialogCallback;

class H5VoiceInputCallback implements DialogCallback {
    final H5VocoiceInputActivity activity;

    H5VoiceInputCallback(H5VocoiceInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }
}
