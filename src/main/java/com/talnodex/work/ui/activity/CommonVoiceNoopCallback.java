/*
 * Dialog callback whose onConfirm does nothing; the CommonVoiceAndTextInputActivity reference is
 * stored but never read in this class.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;

class CommonVoiceNoopCallback implements DialogCallback {
    CommonVoiceNoopCallback(CommonVoiceAndTextInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // nothing
    }

    final CommonVoiceAndTextInputActivity activity;
}
